/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

/**
 * A /copy or /include directive.
 */
public class Include extends Element {

	String file;

	public String getFileUnquoted() {
		return file.replace("'", "").replace("\"", "");
	}
}
