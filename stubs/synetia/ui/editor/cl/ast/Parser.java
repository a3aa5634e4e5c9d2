/* Stand-in for the host IDE's CL parser: not part of the plug-in. */
package synetia.ui.editor.cl.ast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the PGM, DCL and DCLF commands of CL source, in any case, with their parameters given by
 * keyword or by position. Comments are skipped and lines ending in + or - continue on the next.
 */
public class Parser {

	private static final Pattern TOKEN = Pattern.compile("([^\\s()']+)?\\(((?:'[^']*'|[^()'])*)\\)|('[^']*'|[^\\s()']+)");
	private static final Map<String, List<String>> POSITIONS = Map.of("PGM", List.of("PARM"), "DCL",
			List.of("VAR", "TYPE", "LEN", "VALUE"), "DCLF", List.of("FILE"));
	private static final Map<String, Variable.Type> TYPES = Map.of("*CHAR", Variable.Type.Character, "*DEC",
			Variable.Type.Decimal, "*INT", Variable.Type.Integer, "*UINT", Variable.Type.UnsignedInteger, "*LGL",
			Variable.Type.Boolean, "*PTR", Variable.Type.Pointer);

	public Ast parse(String code) {
		Ast ast = new Ast();
		String text = code.replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("[+-][ \\t]*\\r?\\n", " ");

		for (String command : text.split("\\n")) {
			Matcher tokens = TOKEN.matcher(command.replaceFirst("^\\s*[A-Za-z@#$][\\w@#$]*:", ""));
			if (!tokens.find())
				continue;
			String name = tokens.group().toUpperCase();
			List<String> positions = POSITIONS.getOrDefault(name, List.of());
			Map<String, String> parameters = new HashMap<>();
			int position = 0;
			while (tokens.find()) {
				String keyword = tokens.group(1) != null ? tokens.group(1).toUpperCase()
						: position < positions.size() ? positions.get(position++) : "";
				parameters.put(keyword, (tokens.group(2) != null ? tokens.group(2) : tokens.group(3)).trim());
			}

			switch (name) {
			case "PGM" -> {
				if (parameters.containsKey("PARM"))
					for (String parameter : parameters.get("PARM").split("\\s+"))
						ast.parameters.add(new Parameter(parameter));
			}
			case "DCL" -> {
				String[] length = parameters.getOrDefault("LEN", "").split("\\s+");
				ast.variables.add(new Variable(new Token(parameters.get("VAR")),
						TYPES.get(parameters.getOrDefault("TYPE", "").toUpperCase()),
						length[0].isEmpty() ? null : Integer.valueOf(length[0]),
						length.length > 1 ? Integer.valueOf(length[1]) : null));
			}
			case "DCLF" -> {
				String[] file = parameters.get("FILE").split("/");
				ast.files.add(new File(file.length > 1 ? file[0] : null, file[file.length - 1]));
			}
			default -> {
			}
			}
		}
		return ast;
	}
}
