/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

/**
 * A named constant (dcl-c).
 */
public class Constant extends Element {

	public Token name;

	public Statement getFirst() {
		return statements.get(0);
	}
}
