/*
 * Turns a shorthand definition such as "10A" into a Variable holding a length and a data type, or
 * null when the text has no single numeric length.
 */
package synetia.iledocs;

import synetia.iledocs.model.Variable;

import org.apache.commons.lang3.StringUtils;

public class VariableDefinitionMapper {

	/**
	 * The last letter decides the type and the digits before it the length: "10A" gives length 10,
	 * Char; "10" alone gives Char by default; "7P2" splits into two parts and returns null.
	 */
	public Variable mapShortHand(String value) {
		if (StringUtils.isEmpty(value)) {
			return null;
		}

		Variable v = new Variable();
		Integer length = null;
		Variable.Type type = Variable.Type.Char;
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isDigit(c) || Character.isWhitespace(c) || !Character.isAlphabetic(c)) {
				continue;
			}

			type = mapDataType(c);
		}

		String[] defParts = value.split("[a-zA-Z]");
		if (defParts.length == 1 && StringUtils.isNumeric(defParts[0])) {
			length = Integer.parseInt(defParts[0]);
		}

		if (length == null) {
			return null;
		}

		v.setLength(length);
		v.setType(type);
		return v;
	}

	/**
	 * Only upper-case letters are mapped; any other letter yields a null type.
	 */
	private Variable.Type mapDataType(char c) {
		Variable.Type type;
		switch (c) {
		case 'A':
			type = Variable.Type.Char;
			break;
		case 'U':
			type = Variable.Type.UnsignedInteger;
			break;
		case 'S':
			type = Variable.Type.ZonedDecimal;
			break;
		case 'T':
			type = Variable.Type.Time;
			break;
		case 'D':
			type = Variable.Type.Date;
			break;
		case 'P':
			type = Variable.Type.PackedDecimal;
			break;
		case 'Z':
			type = Variable.Type.Timestamp;
			break;
		case 'F':
			type = Variable.Type.Float;
			break;
		case 'I':
			type = Variable.Type.Integer;
			break;
		case 'N':
			type = Variable.Type.Boolean;
			break;
		case 'B':
			type = Variable.Type.Binary;
			break;
		case '*':
			type = Variable.Type.Pointer;
			break;
		default:
			type = null;
			break;
		}
		return type;
	}
}
