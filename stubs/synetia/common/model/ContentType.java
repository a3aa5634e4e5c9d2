/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.common.model;

/**
 * A content type of the IDE, naming the editor that opens a source.
 */
public class ContentType {

	private final String id;

	public ContentType(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
