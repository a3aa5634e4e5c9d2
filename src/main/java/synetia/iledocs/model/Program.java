/*
 * Adds to the shared documentation fields what is taken from one source: its path, files,
 * includes, procedures, variables and constants. Every list starts empty. Files and includes can
 * be replaced by setters, while procedures, variables and constants are only filled by adding to
 * the list their getter returns.
 */
package synetia.iledocs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Program.
 * <p>
 * The documentation of one source: its own block and what the builders take from the code.
 */
public class Program extends IledocsModel {

	private String source;
	private List<File> files = new ArrayList<>();
	private List<String> includes = new ArrayList<>();
	private List<Procedure> procedures = new ArrayList<>();
	private List<Variable> variables = new ArrayList<>();
	private List<Constant> constants = new ArrayList<>();

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public List<File> getFiles() {
		return files;
	}

	public void setFiles(List<File> files) {
		this.files = files;
	}

	public List<String> getIncludes() {
		return includes;
	}

	public void setIncludes(List<String> includes) {
		this.includes = includes;
	}

	public List<Procedure> getProcedures() {
		return procedures;
	}

	public List<Variable> getVariables() {
		return variables;
	}

	public List<Constant> getConstants() {
		return constants;
	}
}
