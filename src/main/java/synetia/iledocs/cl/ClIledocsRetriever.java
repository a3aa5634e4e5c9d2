package synetia.iledocs.cl;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Collects the lines of the first doc comment block, where each line except the last ends with the
 * continuation character.
 */
public class ClIledocsRetriever {
	
	private final String CONTINUATION_CHAR = "+";

	/**
	 * retrieves all java doc related lines from the given code
	 * 
	 * @param pCode
	 */
	public List<String> retrieve(String pCode) {
		
		// Null code gives null, not an empty list.
		if (pCode == null) return null;
		
		List<String> lines = new LinkedList<String>();
		boolean found = false;
		boolean continued = false;

		for (String line : pCode.split("\\n")) {
			line = line.trim();

			if (line.startsWith("/**")) {
				// INFO the first line
				found = true;

				// A start line ending in neither form adds nothing, and the next line ends the
				// scan.
				if (line.endsWith(CONTINUATION_CHAR)) {
					// INFO continued on next line
					continued = true;
					lines.add(StringUtils.chop(line.substring(3)).trim()); // INFO exclude
																	// the /**
				} else if (line.endsWith("*/")) {
					// INFO ends on the same line (/**  */)
					lines.add(line.substring(3, line.length() - 2).trim());
					continued = false;
				}
			} else if (continued) {
				// INFO java doc was found and started continued
				if (line.endsWith(CONTINUATION_CHAR)) {
					// INFO still continued
					continued = true;
					// chop drops the trailing continuation character.
					lines.add(StringUtils.chop(line).trim());
				} else if (line.endsWith("*/")) {
					// INFO last line
					lines.add(line.substring(0, line.length() - 2).trim());
					continued = false;
				}
			} else if (found) {
				// Only the first block is returned; later blocks are never read.
				return lines;
			}
		}
		return lines;
	}
	
}
