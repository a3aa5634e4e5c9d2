/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

/**
 * One statement, from its first line (counted from 0) to its semicolon.
 */
public class Statement {

	final int firstLine;
	final String text;

	Statement(int firstLine, String text) {
		this.firstLine = firstLine;
		this.text = text;
	}

	public int getFirstLine() {
		return firstLine;
	}
}
