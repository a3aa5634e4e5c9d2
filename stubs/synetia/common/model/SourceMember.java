/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.common.model;

/**
 * A member of a source physical file, with its source type (e.g. RPGLE, CLLE).
 */
public class SourceMember implements IRemoteObject {

	private final String path;
	private final String sourceType;

	public SourceMember(String path, String sourceType) {
		this.path = path;
		this.sourceType = sourceType;
	}

	public String getName() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public String getPath() {
		return path;
	}

	public String getSourceType() {
		return sourceType;
	}
}
