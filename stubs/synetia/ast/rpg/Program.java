/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg;

/**
 * The program a source builds, with the parameters of its *ENTRY PLIST.
 */
public class Program {

	private final Parameter[] parameters;

	Program(Parameter[] parameters) {
		this.parameters = parameters;
	}

	public Parameter[] getParameters() {
		return parameters;
	}
}
