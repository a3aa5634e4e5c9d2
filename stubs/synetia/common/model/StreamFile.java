/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.common.model;

/**
 * A stream file of the IFS, named by its path.
 */
public class StreamFile implements IRemoteObject {

	private final String path;

	public StreamFile(String path) {
		this.path = path;
	}

	public String getName() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public String getPath() {
		return path;
	}
}
