/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

/**
 * A standalone variable (dcl-s), or a return value.
 */
public class Variable extends AbstractVariable {

	/**
	 * The data types of RPG.
	 */
	public enum Type {
		Boolean, Character, BinaryDecimal, Date, Float, Graph, Integer, Object, Packed, Pointer, Time, Timestamp, UCS2,
		UnsignedInteger, Varchar, Zoned
	}

	Type type;
	String decimalPositions;

	public Type getType() {
		return type;
	}

	public String getDecimalPositions() {
		return decimalPositions;
	}

	public Statement getStatement() {
		return statements.get(0);
	}
}
