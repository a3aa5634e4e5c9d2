/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.common;

import java.net.URI;

/**
 * Reads the input URI of a remote editor, written as remote://CONNECTION/path/of/source.
 */
public class EditorInputUriUtil {

	public static String getConnectionName(String uri) {
		return URI.create(uri).getAuthority();
	}

	public static String getMemberPath(String uri) {
		return URI.create(uri).getPath();
	}
}
