package synetia.iledocs.model;

/**
 * Class Constant.
 * <p>
 * This is used for storing information for constants
 */
public class Constant {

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
