/* Stand-in for the host IDE's CL parser: not part of the plug-in. */
package synetia.ui.editor.cl.ast;

/**
 * A parameter of PGM PARM(...).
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
