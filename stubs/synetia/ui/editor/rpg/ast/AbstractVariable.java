/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

/**
 * What standalone variables and data structures have in common.
 */
public class AbstractVariable extends Element {

	String like;
	String length;
	String arraySize;
	boolean exported;
	boolean imported;
	String externalName;

	public String getLike() {
		return like;
	}

	public String getLength() {
		return length;
	}

	public String getArraySize() {
		return arraySize;
	}

	public boolean getExported() {
		return exported;
	}

	public boolean getImported() {
		return imported;
	}

	public String getExternalName() {
		return externalName;
	}
}
