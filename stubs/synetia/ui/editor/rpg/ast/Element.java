/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

import java.util.ArrayList;
import java.util.List;

/**
 * A declaration of the source and the statements it spans.
 */
public class Element {

	final List<Statement> statements = new ArrayList<>();
	String name;

	public List<Statement> getStatements() {
		return statements;
	}

	public String getName() {
		return name;
	}
}
