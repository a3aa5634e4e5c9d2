/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg.iledocs;

/**
 * A revision of an ILEDocs block.
 */
public class Revision {

	private final String date;
	private final String author;
	String description = "";

	Revision(String date, String author) {
		this.date = date;
		this.author = author;
	}

	public String getDate() {
		return date;
	}

	public String getAuthor() {
		return author;
	}

	public String getDescription() {
		return description;
	}
}
