/*
 * Turns ILE RPG source text into a documentation Program model. build parses the code with
 * ASTBuilder and walks every documentation block of the resulting AST. Each block attached to the
 * program object is merged into one Program through composeProgram, and blocks attached to
 * procedures are passed over. The two option flags are read from the application preference node
 * in postConstruct, which the container runs after it injects the preferences; until then both
 * flags stay false. After the blocks, build can also add the names of the copybooks the AST
 * includes.
 */
package synetia.iledocs.rpg;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import synetia.ast.rpg.AST;
import synetia.ast.rpg.ASTBuilder;
import synetia.ast.rpg.Parameter;
import synetia.ast.rpg.Procedure;
import synetia.ast.rpg.iledocs.ILEDocs;
import synetia.ast.rpg.iledocs.Link;
import synetia.ast.rpg.iledocs.Revision;
import synetia.ast.rpg.token.Include;
import synetia.common.model.IConnection;
import synetia.iledocs.IledocsBuilder;
import synetia.iledocs.PreferenceConstants;
import synetia.iledocs.model.Program;
import synetia.iledocs.model.ReturnValue;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.core.di.extensions.Preference;

/**
 * This class is responsible to build the documentation
 * for an ILE/RPG source code from its <code>AST</code>.
 */
public class RpgIledocsBuilder implements IledocsBuilder {

	@Inject
	@Preference(nodePath = "synetia.application")
	private IEclipsePreferences applicationPreferences;
	/**
	 * Boxed flags start as FALSE, so build sees a definite value even if postConstruct has not
	 * run; the if statements in build unbox them.
	 */
	private Boolean iledocsIncludeCopyBooks = Boolean.FALSE;
	private Boolean iledocsIncludeFiles = Boolean.FALSE;

	/**
	 * Executed after dependency injection.
	 */
	@PostConstruct
	public void postConstruct() {
		// Both lookups fall back to false when the preference node holds no value for the key, so
		// copybooks are listed only after the option has been switched on.
		this.iledocsIncludeCopyBooks = this.applicationPreferences.getBoolean(
				PreferenceConstants.INCLUDE_COPYBOOKS, Boolean.FALSE);
		this.iledocsIncludeFiles = this.applicationPreferences.getBoolean(
				PreferenceConstants.INCLUDE_FILES, Boolean.FALSE);
	}

	@Override
	public Program build(IConnection connection, String code) throws Exception {
		AST ast = ASTBuilder.buildAST(code);
		Program program = new Program();

		// When one source holds several program blocks, they all feed the same Program, so list
		// fields such as links, parameters and revisions add up across them.
		for (ILEDocs iledocs : ast.getDocumentation()) {
			if (iledocs.getDocumentedObject() instanceof synetia.ast.rpg.Program) {

				composeProgram(iledocs, program, ast);

			} else if (iledocs.getDocumentedObject() instanceof Procedure) {

				// procedures are not added to the program documentation

			}
		}

		// The list is created only when the option is on and the AST reports at least one include;
		// otherwise includes keep the Program default. Entries follow the AST order, with one
		// included file name per include.
		if (this.iledocsIncludeCopyBooks && ast.getIncludes() != null && ast.getIncludes().length > 0) {
			program.setIncludes(new LinkedList<String>());
			for (Include include : ast.getIncludes()) {
				program.getIncludes().add(include.getIncludedFile());
			}
		}

		if (this.iledocsIncludeFiles) {
			// including files is not supported
		}

		return program;
	}

	/**
	 * Copies a program-level block into the model. Scalar tags are set directly, and warnings and
	 * infos are wrapped as fixed-size list views over the arrays. Links and revisions are
	 * converted one by one into model objects, and parameter descriptions are paired by position
	 * with the parameters declared on the AST program.
	 */
	private void composeProgram(ILEDocs iledocs, Program program, AST ast) {
		program.setProject(iledocs.getProject());
		program.setAuthor(iledocs.getAuthor());
		program.setTitle(iledocs.getBriefDescription());
		program.setDate(iledocs.getDate());
		program.setDeprecated(iledocs.getDeprecatedDescription());
		program.setDescription(iledocs.getDescription());
		if (iledocs.getWarnings() != null) {
			program.setWarnings(Arrays.asList(iledocs.getWarnings()));
		}
		if (iledocs.getInfos() != null) {
			program.setInfos(Arrays.asList(iledocs.getInfos()));
		}
		if (iledocs.getLinks() != null) {
			for (Link rpgLink : iledocs.getLinks()) {
				program.getLinks().add(new synetia.iledocs.model.Link(rpgLink.getUrl(), rpgLink.getDescription()));
			}
		}
		if (iledocs.getParameterDescriptions() != null) {
			Parameter[] astProgramParameters = ast.getProgram().getParameters();
			// Position is 1-based. With three descriptions and two declared parameters,
			// descriptions 1 and 2 take the declared names and the third is named param3.
			int position = 1;
			for (String desc : iledocs.getParameterDescriptions()) {
				synetia.iledocs.model.Parameter parameter = new synetia.iledocs.model.Parameter();
				if (astProgramParameters.length >= position) {
					parameter.setName(astProgramParameters[position - 1].getName());
				} else {
					parameter.setName("param" + position);
				}
				parameter.setDescription(desc);
				program.getParameters().add(parameter);
				position++;
			}
		}
		if (iledocs.getRevisions() != null && iledocs.getRevisions().length > 0) {
			for (Revision revision : iledocs.getRevisions()) {
				synetia.iledocs.model.Revision rev = new synetia.iledocs.model.Revision();
				rev.setAuthor(revision.getAuthor());
				rev.setDate(revision.getDate());
				rev.setDescription(revision.getDescription());
				program.getRevisions().add(rev);
			}
		}
	}

	/**
	 * Builds a standalone Procedure model from a block and its AST procedure, using the same copy
	 * pattern as composeProgram. Parameter names here are only positional (parameter1, parameter2
	 * and so on) because the AST procedure's parameters are not read. The list is created first
	 * when the model has none.
	 */
	private synetia.iledocs.model.Procedure composeProcedure(ILEDocs iledocs, Procedure procedure, AST ast) {
		synetia.iledocs.model.Procedure p = new synetia.iledocs.model.Procedure();
		p.setAuthor(iledocs.getAuthor());
		p.setDate(iledocs.getDate());
		p.setDeprecated(iledocs.getDeprecatedDescription());
		p.setDescription(iledocs.getDescription());
		if (iledocs.getWarnings() != null) {
			p.setWarnings(Arrays.asList(iledocs.getWarnings()));
		}
		if (iledocs.getInfos() != null) {
			p.setInfos(Arrays.asList(iledocs.getInfos()));
		}
		if (iledocs.getLinks() != null) {
			for (Link link : iledocs.getLinks()) {
				p.getLinks().add(new synetia.iledocs.model.Link(link.getUrl(), link.getDescription()));
			}
		}
		p.setName(procedure.getName());
		if (iledocs.getParameterDescriptions() != null) {
			if (p.getParameters() == null) {
				p.setParameters(new ArrayList<synetia.iledocs.model.Parameter>());
			}
			int position = 1;
			for (String desc : iledocs.getParameterDescriptions()) {
				synetia.iledocs.model.Parameter parameter = new synetia.iledocs.model.Parameter();
				parameter.setName("parameter" + position);
				parameter.setDescription(desc);
				p.getParameters().add(parameter);
				position++;
			}
		}
		p.setReturnValue(mapReturnValue(procedure.getReturnValue()));

		if (iledocs.getRevisions() != null && iledocs.getRevisions().length > 0) {
			for (Revision revision : iledocs.getRevisions()) {
				synetia.iledocs.model.Revision rev = new synetia.iledocs.model.Revision();
				rev.setAuthor(revision.getAuthor());
				rev.setDate(revision.getDate());
				rev.setDescription(revision.getDescription());
				p.getRevisions().add(rev);
			}
		}

		p.setTitle(iledocs.getBriefDescription());
		if (iledocs.getWarnings() != null) {
			p.setWarnings(Arrays.asList(iledocs.getWarnings()));
		}

		return p;
	}

	private ReturnValue mapReturnValue(synetia.ast.rpg.ReturnValue returnValue) {
		return null;
	}

}
