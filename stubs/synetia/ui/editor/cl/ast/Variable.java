/* Stand-in for the host IDE's CL parser: not part of the plug-in. */
package synetia.ui.editor.cl.ast;

/**
 * A variable declared with DCL.
 */
public class Variable {

	/**
	 * The CL data types.
	 */
	public enum Type {
		Character, Integer, UnsignedInteger, Boolean, Decimal, Pointer
	}

	private final Token name;
	private final Type type;
	private final Integer length;
	private final Integer decimalPositions;

	Variable(Token name, Type type, Integer length, Integer decimalPositions) {
		this.name = name;
		this.type = type;
		this.length = length;
		this.decimalPositions = decimalPositions;
	}

	public Token getName() {
		return name;
	}

	public Type getType() {
		return type;
	}

	public Integer getLength() {
		return length;
	}

	public Integer getDecimalPositions() {
		return decimalPositions;
	}
}
