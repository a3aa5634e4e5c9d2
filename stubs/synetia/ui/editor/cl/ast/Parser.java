/* Stand-in for the host IDE's CL parser: not part of the plug-in. */
package synetia.ui.editor.cl.ast;

/**
 * Parses CL source.
 */
public class Parser {

	public Ast parse(String code) {
		return new Ast();
	}
}
