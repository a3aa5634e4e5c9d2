package synetia.iledocs.model;

/**
 * Class File.
 * <p>
 * This is used for storing information for files
 */
public class File {

	private String name;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
