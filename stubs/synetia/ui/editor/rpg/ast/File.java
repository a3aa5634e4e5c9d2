/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

/**
 * A file declaration (dcl-f).
 */
public class File extends Element {

	String externalDescriptionFile;
	String externalDescriptionLibrary;

	public String getFilename() {
		return name;
	}

	public String getExternalDescriptionFile() {
		return externalDescriptionFile;
	}

	public String getExternalDescriptionLibrary() {
		return externalDescriptionLibrary;
	}
}
