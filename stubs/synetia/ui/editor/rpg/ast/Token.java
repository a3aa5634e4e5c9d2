/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

/**
 * A word of the source.
 */
public class Token {

	public final String value;

	Token(String value) {
		this.value = value;
	}
}
