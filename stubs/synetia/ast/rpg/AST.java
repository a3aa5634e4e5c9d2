/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg;

import java.util.List;

import synetia.ast.rpg.iledocs.ILEDocs;
import synetia.ast.rpg.token.Include;

/**
 * The ILEDocs blocks, copybooks and entry parameters of a source.
 */
public class AST {

	private final List<ILEDocs> documentation;
	private final Include[] includes;
	private final Program program;

	AST(List<ILEDocs> documentation, Include[] includes, Program program) {
		this.documentation = documentation;
		this.includes = includes;
		this.program = program;
	}

	public List<ILEDocs> getDocumentation() {
		return documentation;
	}

	public Include[] getIncludes() {
		return includes;
	}

	public Program getProgram() {
		return program;
	}
}
