package synetia.iledocs.model;

/**
 * Class EscapeMessage.
 * <p>
 * This is used for storing the escape messages a program or procedure may send
 */
public class EscapeMessage {

	private String id;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
