/* Stand-in for the host IDE's CL parser: not part of the plug-in. */
package synetia.ui.editor.cl.ast;

/**
 * A file declared with DCLF; the library is null when not given.
 */
public class File {

	private final String library;
	private final String file;

	File(String library, String file) {
		this.library = library;
		this.file = file;
	}

	public String getLibrary() {
		return library;
	}

	public String getFile() {
		return file;
	}
}
