/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg;

/**
 * A parameter of the program.
 */
public class Parameter {

	private final String name;

	Parameter(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
