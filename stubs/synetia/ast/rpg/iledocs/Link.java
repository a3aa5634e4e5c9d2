/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg.iledocs;

/**
 * A link of an ILEDocs block.
 */
public class Link {

	private final String url;
	private final String description;

	Link(String url, String description) {
		this.url = url;
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}
}
