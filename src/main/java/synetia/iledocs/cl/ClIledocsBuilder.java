package synetia.iledocs.cl;

import com.ibm.as400.access.ObjectDescription;
import com.ibm.as400.access.QSYSObjectPathName;

import jakarta.annotation.PostConstruct;

import java.util.LinkedList;
import java.util.List;

import synetia.common.debug.Debug;
import synetia.common.model.IConnection;
import synetia.iledocs.IledocsBuilder;
import synetia.iledocs.PreferenceConstants;
import synetia.iledocs.debug.Option;
import synetia.iledocs.model.File;
import synetia.iledocs.model.Parameter;
import synetia.iledocs.model.Program;
import synetia.iledocs.model.Variable;
import synetia.ui.editor.cl.ast.Ast;
import synetia.ui.editor.cl.ast.Parser;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.core.di.extensions.Preference;

public class ClIledocsBuilder implements IledocsBuilder {

	private Debug logger = Debug.getInstance();
	private Parser parser;
	private ClIledocsRetriever docsRetriever;
	private String iledocsPrefix;

	public ClIledocsBuilder() {
		this.parser = new Parser();
		this.docsRetriever = new ClIledocsRetriever();
	}

	@PostConstruct
	private void postConstruct(
			@Preference(nodePath = "synetia.application") IEclipsePreferences applicationPreferences) {
		// The prefix falls back to a backslash when the preference is unset; setIledocsPrefix can
		// replace it after injection.
		this.iledocsPrefix = applicationPreferences.get(PreferenceConstants.TAG_PREFIX, "\\");
	}

	@Override
	public Program build(IConnection connection, String code) throws Exception {

		Ast ast = parser.parse(code);
		List<String> text = docsRetriever.retrieve(code);

		// Without a doc comment block the result is null, even when the source declares files or
		// parameters.
		if (text != null && !text.isEmpty()) {
			synetia.iledocs.Parser iledocsParser = new synetia.iledocs.Parser(iledocsPrefix);
			Program program = (Program) iledocsParser.parse(text, new Program());
			// append missing infos from the sourceCode
			// FILES
			if (ast.listFiles() != null) {
				if (program.getFiles() == null) {
					program.setFiles(new LinkedList<>());
				}
				// Every file declaration in the source is appended as a new entry named
				// "LIBRARY/FILE", after any files the doc comment already lists.
				for (synetia.ui.editor.cl.ast.File file : ast.listFiles()) {
					File f = new File();
					f.setName(getLibrary(file) + "/" + file.getFile());
					f.setDescription(getFileDescription(connection, file));
					program.getFiles().add(f);
				}
			}
			// PARAMETERS
			if (ast.listParameters() != null) {
				if (program.getParameters() == null) {
					program.setParameters(new LinkedList<>());
				}
				List<synetia.ui.editor.cl.ast.Parameter> parameters = ast.listParameters();
				for (int i = 0; i < parameters.size(); i++) {
					synetia.ui.editor.cl.ast.Parameter parameter = parameters.get(i);
					synetia.ui.editor.cl.ast.Variable variable = getDeclaredVariable(parameter.getName(), ast);
					Parameter p;
					// Parameters are matched by position. For example, if the doc comment
					// describes 1 parameter and the source declares 3, entry 0 is updated and two
					// new entries are appended.
					if (program.getParameters().size() >= i + 1) {
						p = program.getParameters().get(i);
					} else {
						p = new Parameter();
						program.getParameters().add(p);
					}

					p.setName(parameter.getName());
					// When no matching declaration exists, only the name is set, and any
					// documented length, decimals or type stay as they were.
					if (variable != null) {
						p.setDecimalPositions(variable.getDecimalPositions());
						p.setLength(variable.getLength());
						p.setType(mapClVariableType(variable.getType()));
					}
				}
			}

			return program;
		}
		return null;
	}

	private synetia.iledocs.model.Variable.Type mapClVariableType(synetia.ui.editor.cl.ast.Variable.Type type) {
		if (type == null)
			return null;
		switch (type) {
		case Character:
			return Variable.Type.Char;
		case Integer:
			return Variable.Type.Integer;
		case UnsignedInteger:
			return Variable.Type.UnsignedInteger;
		case Boolean:
			// Logical variables map to Char, so they document the same type as character
			// variables.
			return Variable.Type.Char;
		case Decimal:
			return Variable.Type.PackedDecimal;
		case Pointer:
			return Variable.Type.Pointer;
		default:
			// Any other source type leaves the documented type null.
			return null;
		}
	}

	private synetia.ui.editor.cl.ast.Variable getDeclaredVariable(String pName, Ast pAst) {
		// CL variable names carry a leading "&", so a parameter name such as CUST is looked up as
		// "&CUST". It matches "&cust" because the comparison ignores case.
		if (!pName.startsWith("&"))
			pName = "&" + pName;
		for (synetia.ui.editor.cl.ast.Variable var : pAst.listVariables()) {
			if (var.getName().value.equalsIgnoreCase(pName))
				return var;
		}
		return null;
	}

	private String getLibrary(synetia.ui.editor.cl.ast.File file) {
		// A file with no library qualifier is resolved through the library list, both in the
		// displayed name and in the lookup.
		return file.getLibrary() == null ? "*LIBL" : file.getLibrary();
	}

	private String getFileDescription(IConnection conn, synetia.ui.editor.cl.ast.File file) {
		try {
			QSYSObjectPathName qsysPathName = new QSYSObjectPathName();
			qsysPathName.setObjectName(file.getFile());
			qsysPathName.setObjectType("FILE");
			qsysPathName.setLibraryName(getLibrary(file));
			ObjectDescription desc = new ObjectDescription(conn.getSystem(), qsysPathName);
			// Any failure, such as a missing object or a failed connection, is caught below. The
			// file entry is then still added, with a null description.
			return desc.getValue(ObjectDescription.TEXT_DESCRIPTION).toString();
		} catch (Exception e) {
			logger.warn(Option.iledocs,
					"Could not load object description for " + file.getLibrary() + "/" + file.getFile() + ". Error: "
							+ e.getMessage());
			return null;
		}
	}

	/**
	 * Override the prefix.
	 * 
	 * @param pPrefix the iledocs prefix
	 */
	public void setIledocsPrefix(String pPrefix) {
		this.iledocsPrefix = pPrefix;
	}
}
