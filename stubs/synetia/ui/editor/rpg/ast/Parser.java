/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

/**
 * Parses fully free-form RPG.
 */
public class Parser {

	/**
	 * Adds the declarations of the code to the module.
	 */
	public Element parse(String code, Module module) {
		return module;
	}
}
