package synetia.iledocs.model;

/**
 * Class Procedure.
 * <p>
 * This is used for storing information for procedures and prototypes
 */
public class Procedure extends IledocsModel {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
