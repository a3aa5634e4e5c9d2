/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parses the declarations of fully free-form RPG: dcl-s, dcl-c, dcl-ds, dcl-pr, dcl-proc with its
 * dcl-pi, dcl-f, /copy and /include. Case does not matter; lines are counted from 0.
 */
public class Parser {

	private static final Map<String, Variable.Type> TYPES = Map.ofEntries(Map.entry("char", Variable.Type.Character),
			Map.entry("varchar", Variable.Type.Varchar), Map.entry("graph", Variable.Type.Graph),
			Map.entry("ucs2", Variable.Type.UCS2), Map.entry("int", Variable.Type.Integer),
			Map.entry("uns", Variable.Type.UnsignedInteger), Map.entry("packed", Variable.Type.Packed),
			Map.entry("zoned", Variable.Type.Zoned), Map.entry("bindec", Variable.Type.BinaryDecimal),
			Map.entry("float", Variable.Type.Float), Map.entry("ind", Variable.Type.Boolean),
			Map.entry("date", Variable.Type.Date), Map.entry("time", Variable.Type.Time),
			Map.entry("timestamp", Variable.Type.Timestamp), Map.entry("pointer", Variable.Type.Pointer),
			Map.entry("object", Variable.Type.Object));
	private static final Set<String> LENGTH_TYPES = Set.of("char", "varchar", "graph", "ucs2", "int", "uns", "packed",
			"zoned", "bindec", "float");
	private static final Set<String> DECIMAL_TYPES = Set.of("packed", "zoned", "bindec");

	/**
	 * A word of a statement and what its parentheses hold, if any.
	 */
	private record Keyword(String word, String args) {

		String lower() {
			return word.toLowerCase();
		}
	}

	/**
	 * Adds the global declarations of the code to the module.
	 */
	public Element parse(String code, Module module) {
		Prototype parameters = null;
		DataStructure dataStructure = null;
		Procedure procedure = null;

		for (Statement statement : split(code, module)) {
			List<Keyword> words = keywords(statement.text);
			String head = words.get(0).lower();

			if (parameters != null) {
				parameters.statements.add(statement);
				if (head.equals("end-pr") || head.equals("end-pi"))
					parameters = null;
				else
					parameters.parameters.add(parameter(words));
			} else if (dataStructure != null) {
				dataStructure.statements.add(statement);
				if (head.equals("end-ds"))
					dataStructure = null;
			} else if (procedure != null) {
				procedure.statements.add(statement);
				if (head.equals("end-proc"))
					procedure = null;
				else if (head.equals("dcl-pi"))
					parameters = declare(procedure.procedureInterface, statement, words, "end-pi");
			} else if (words.size() > 1) {
				switch (head) {
				case "dcl-s" -> module.elements.add(define(name(new Variable(), statement, words), words, 2));
				case "dcl-ds" -> {
					DataStructure declared = define(name(new DataStructure(), statement, words), words, 2);
					module.elements.add(declared);
					if (!has(words, "likeds") && !has(words, "likerec") && !has(words, "end-ds"))
						dataStructure = declared;
				}
				case "dcl-pr" -> {
					Prototype prototype = new Prototype();
					module.elements.add(prototype);
					parameters = declare(prototype, statement, words, "end-pr");
				}
				case "dcl-proc" -> {
					procedure = name(new Procedure(), statement, words);
					module.elements.add(procedure);
				}
				case "dcl-c" -> {
					Constant constant = name(new Constant(), statement, words);
					constant.name = new Token(words.get(1).word);
					module.elements.add(constant);
				}
				case "dcl-f" -> {
					File file = name(new File(), statement, words);
					for (Keyword keyword : words) {
						if (keyword.lower().equals("extdesc")) {
							String[] described = keyword.args.replace("'", "").split("/");
							file.externalDescriptionFile = described[described.length - 1];
							file.externalDescriptionLibrary = described.length > 1 ? described[0] : null;
						}
					}
					module.elements.add(file);
				}
				default -> {
				}
				}
			}
		}
		return module;
	}

	/**
	 * Splits the code into statements ending with a semicolon, without comments, and adds its
	 * /copy and /include directives to the module.
	 */
	private List<Statement> split(String code, Module module) {
		List<Statement> statements = new ArrayList<>();
		StringBuilder text = new StringBuilder();
		int firstLine = -1;
		String[] lines = code.split("\\n");
		for (int n = 0; n < lines.length; n++) {
			String line = lines[n];
			String[] directive = line.trim().split("\\s+", 2);
			if ((n == 0 && directive[0].equalsIgnoreCase("**free"))
					|| (directive[0].startsWith("/") && !directive[0].startsWith("//"))) {
				if (directive.length == 2
						&& (directive[0].equalsIgnoreCase("/copy") || directive[0].equalsIgnoreCase("/include"))) {
					Include include = new Include();
					include.file = directive[1];
					module.elements.add(include);
				}
				continue;
			}

			boolean quoted = false;
			for (int c = 0; c < line.length(); c++) {
				char character = line.charAt(c);
				if (!quoted && line.startsWith("//", c))
					break;
				if (character == '\'')
					quoted = !quoted;
				if (!quoted && character == ';') {
					if (firstLine >= 0)
						statements.add(new Statement(firstLine, text.toString().trim()));
					text.setLength(0);
					firstLine = -1;
				} else {
					if (firstLine < 0 && !Character.isWhitespace(character))
						firstLine = n;
					text.append(character);
				}
			}
			text.append(' ');
		}
		return statements;
	}

	/**
	 * Splits a statement into its words, each with the text of its parentheses.
	 */
	private List<Keyword> keywords(String text) {
		List<Keyword> words = new ArrayList<>();
		int i = 0;
		while (i < text.length()) {
			if (Character.isWhitespace(text.charAt(i))) {
				i++;
				continue;
			}
			int start = i;
			boolean quoted = false;
			while (i < text.length() && (quoted || (!Character.isWhitespace(text.charAt(i)) && text.charAt(i) != '('))) {
				quoted ^= text.charAt(i) == '\'';
				i++;
			}
			String word = text.substring(start, i);
			String args = null;
			if (i < text.length() && text.charAt(i) == '(') {
				int depth = 0;
				int open = i;
				do {
					char character = text.charAt(i++);
					quoted ^= character == '\'';
					if (!quoted)
						depth += character == '(' ? 1 : character == ')' ? -1 : 0;
				} while (depth > 0 && i < text.length());
				args = text.substring(open + 1, i - 1).trim();
			}
			words.add(new Keyword(word, args));
		}
		return words;
	}

	private <T extends Element> T name(T element, Statement statement, List<Keyword> words) {
		element.name = words.get(1).word;
		element.statements.add(statement);
		return element;
	}

	/**
	 * Reads a prototype or procedure interface and its return value.
	 *
	 * @return the prototype, whose parameters follow, or null when the statement ends it too
	 */
	private Prototype declare(Prototype prototype, Statement statement, List<Keyword> words, String end) {
		name(prototype, statement, words);
		AbstractVariable returnValue = define(has(words, "likeds") ? new DataStructure() : new Variable(), words, 2);
		if (returnValue.like != null || (returnValue instanceof Variable v && v.type != null))
			prototype.returnValue = returnValue;
		return has(words, end) ? null : prototype;
	}

	private Parameter parameter(List<Keyword> words) {
		if (words.get(0).lower().equals("dcl-parm"))
			words = words.subList(1, words.size());

		Variable variable = define(new Variable(), words, 1);
		Parameter parameter;
		if (has(words, "likeds")) {
			parameter = new DataStructureParameter();
		} else {
			VariableParameter variableParameter = new VariableParameter();
			variableParameter.type = variable.type;
			variableParameter.decimalPositions = variable.decimalPositions;
			parameter = variableParameter;
		}
		parameter.name = words.get(0).word;
		parameter.length = variable.length;
		parameter.like = variable.like;

		for (Keyword keyword : words.subList(1, words.size())) {
			switch (keyword.lower()) {
			case "const" -> parameter.passedByRef = true;
			case "value" -> parameter.passedByValue = true;
			case "options" -> {
				for (String option : keyword.args.split(":"))
					parameter.options.add(Parameter.Option.valueOf(option.trim().substring(1).toUpperCase()));
			}
			default -> {
			}
			}
		}
		return parameter;
	}

	/**
	 * Reads the type and keywords of a definition, which follow its name.
	 */
	private <T extends AbstractVariable> T define(T variable, List<Keyword> words, int from) {
		for (Keyword keyword : words.subList(from, words.size())) {
			String args = keyword.args;
			switch (keyword.lower()) {
			case "like", "likeds" -> variable.like = args.split(":")[0].trim();
			case "dim" -> variable.arraySize = args;
			case "len" -> variable.length = args;
			case "export" -> {
				variable.exported = true;
				variable.externalName = args;
			}
			case "import" -> {
				variable.imported = true;
				variable.externalName = args;
			}
			default -> {
				if (variable instanceof Variable v && TYPES.containsKey(keyword.lower())) {
					v.type = TYPES.get(keyword.lower());
					if (args != null && LENGTH_TYPES.contains(keyword.lower())) {
						String[] size = args.split(":");
						v.length = size[0].trim();
						if (DECIMAL_TYPES.contains(keyword.lower()))
							v.decimalPositions = size.length > 1 ? size[1].trim() : "0";
					}
				}
			}
			}
		}
		return variable;
	}

	private boolean has(List<Keyword> words, String word) {
		return words.stream().anyMatch(keyword -> keyword.lower().equals(word));
	}
}
