/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

import java.util.ArrayList;
import java.util.List;

/**
 * A parameter of a prototype or procedure interface.
 */
public class Parameter extends Element {

	/**
	 * The values of OPTIONS.
	 */
	public enum Option {
		NOPASS, OMIT, VARSIZE, STRING, TRIM, RTNPARM, NULLIND, EXACT
	}

	boolean passedByRef;
	boolean passedByValue;
	final List<Option> options = new ArrayList<>();
	String length;
	String like;

	/**
	 * @return true for CONST
	 */
	public boolean isPassedByRef() {
		return passedByRef;
	}

	public boolean isPassedByValue() {
		return passedByValue;
	}

	public List<Option> getOptions() {
		return options;
	}

	public String getLength() {
		return length;
	}

	public String getLike() {
		return like;
	}
}
