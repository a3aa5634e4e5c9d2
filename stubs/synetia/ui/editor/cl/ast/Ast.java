/* Stand-in for the host IDE's CL parser: not part of the plug-in. */
package synetia.ui.editor.cl.ast;

import java.util.ArrayList;
import java.util.List;

/**
 * The declared files, program parameters and variables of a CL source.
 */
public class Ast {

	final List<File> files = new ArrayList<>();
	final List<Parameter> parameters = new ArrayList<>();
	final List<Variable> variables = new ArrayList<>();

	public List<File> listFiles() {
		return files;
	}

	public List<Parameter> listParameters() {
		return parameters;
	}

	public List<Variable> listVariables() {
		return variables;
	}
}
