/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg;

/**
 * A procedure of the source.
 */
public class Procedure {

	private final String name;

	Procedure(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ReturnValue getReturnValue() {
		return null;
	}
}
