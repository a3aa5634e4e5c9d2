package synetia.iledocs.model;

/**
 * Class Revision.
 * <p>
 * This is used for storing one entry of the change history
 */
public class Revision {

	private String date;
	private String author;
	private String description;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
