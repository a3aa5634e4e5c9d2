/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

import java.util.ArrayList;
import java.util.List;

/**
 * A prototype (dcl-pr), or the interface (dcl-pi) of a procedure.
 */
public class Prototype extends Element {

	final List<Parameter> parameters = new ArrayList<>();
	AbstractVariable returnValue;

	public List<Parameter> getParameters() {
		return parameters;
	}

	public Object getReturnValue() {
		return returnValue;
	}
}
