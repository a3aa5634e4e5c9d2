/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

/**
 * A parameter of a data type, or LIKE a variable.
 */
public class VariableParameter extends Parameter {

	Variable.Type type;
	String decimalPositions;

	public Variable.Type getType() {
		return type;
	}

	public String getDecimalPositions() {
		return decimalPositions;
	}
}
