/* Stand-in for the host IDE's CL parser: not part of the plug-in. */
package synetia.ui.editor.cl.ast;

/**
 * A word of the source.
 */
public class Token {

	public final String value;

	Token(String value) {
		this.value = value;
	}
}
