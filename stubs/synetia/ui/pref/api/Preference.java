/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.ui.pref.api;

/**
 * One preference of a page: its id in the application preferences, its type, label, default value
 * and place.
 */
public class Preference {

	private String id;
	private Class<?> type;
	private String name;
	private String value;
	private int order;
	private int width;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(Class<?> type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
