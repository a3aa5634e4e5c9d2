/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg;

import java.util.ArrayList;
import java.util.List;

import synetia.ast.rpg.iledocs.ILEDocs;
import synetia.ast.rpg.token.Include;

/**
 * Builds the AST of an RPG source that is not fully free-form: its ILEDocs blocks (/// ... /// of
 * // lines), its /COPY and /INCLUDE directives and the PARM specs of its *ENTRY PLIST.
 */
public class ASTBuilder {

	public static AST buildAST(String code) {
		String[] lines = code.split("\\n");
		Program program = new Program();
		List<ILEDocs> documentation = new ArrayList<>();
		List<Include> includes = new ArrayList<>();
		List<String> block = null;
		boolean entry = false;

		for (int n = 0; n < lines.length; n++) {
			String line = lines[n];
			String[] words = line.trim().split("\\s+", 2);
			if (words[0].startsWith("///")) {
				if (block != null && !block.isEmpty())
					documentation.add(new ILEDocs(documentedObject(lines, n + 1, program), block));
				block = block == null ? new ArrayList<>() : null;
			} else if (block != null && words[0].startsWith("//")) {
				block.add(line.trim().substring(2).trim());
			} else {
				block = null;
				if (words.length == 2 && (words[0].equalsIgnoreCase("/copy") || words[0].equalsIgnoreCase("/include")))
					includes.add(new Include(words[1].trim()));

				if (line.length() > 6 && Character.toUpperCase(line.charAt(5)) == 'C' && line.charAt(6) != '*') {
					String opcode = field(line, 25, 35);
					if (field(line, 11, 25).equalsIgnoreCase("*ENTRY") && opcode.equalsIgnoreCase("PLIST"))
						entry = true;
					else if (entry && opcode.equalsIgnoreCase("PARM"))
						program.parameters.add(new Parameter(field(line, 49, 63)));
					else if (!opcode.isEmpty())
						entry = false;
				}
			}
		}
		return new AST(documentation, includes.toArray(new Include[0]), program);
	}

	/**
	 * @return the procedure that begins on the next non-blank line (a P spec with B, or dcl-proc),
	 *         else the program
	 */
	private static Object documentedObject(String[] lines, int from, Program program) {
		for (int n = from; n < lines.length; n++) {
			String line = lines[n];
			if (line.isBlank())
				continue;
			String[] words = line.trim().split("\\s+");
			if (line.length() > 23 && Character.toUpperCase(line.charAt(5)) == 'P'
					&& Character.toUpperCase(line.charAt(23)) == 'B')
				return new Procedure(field(line, 6, 21));
			if (words.length > 1 && words[0].equalsIgnoreCase("dcl-proc"))
				return new Procedure(words[1].replace(";", ""));
			break;
		}
		return program;
	}

	/**
	 * @return the trimmed text between two columns, counted from 0
	 */
	private static String field(String line, int from, int to) {
		return from < line.length() ? line.substring(from, Math.min(to, line.length())).trim() : "";
	}
}
