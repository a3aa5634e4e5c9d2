/*
 * Collects comment blocks fenced by lines that start with three slashes, keyed by the 0-based
 * index of the closing fence line.
 */
package synetia.iledocs.rpg;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RpgIledocsRetriever {

	/**
	 * @param code
	 * @return Returned structure is a map of line numbers to the comment lines
	 */
	public Map<Integer, List<String>> retrieve(String code) {
		Map<Integer, List<String>> comments = new HashMap<Integer, List<String>>();
		boolean found = false;
		List<String> commentLines = new LinkedList<String>();
		int lineNumber = 0;
		for (String line : code.split("\\n")) {
			line = line.trim();
			if (line.startsWith("///")) {
				if (found) {
					if (!commentLines.isEmpty()) {
						comments.put(lineNumber, commentLines);
						commentLines = new LinkedList<String>();
					}
				}
				// A fence toggles the block. A non-comment line inside a block drops what was
				// gathered, and a block that is never closed is lost. Example: the lines ///, //
				// a, /// give {2: [a]}.
				found = !found;
			} else if (found && line.startsWith("//")) {
				commentLines.add(line.substring(2).trim());
			} else if (found) {
				commentLines.clear();
				found = false;
			}
			lineNumber++;
		}
		return comments;
	}

}
