/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.ui.pref.api;

import java.util.Set;

/**
 * A page of the IDE's preferences and the preferences it shows.
 */
public class PreferenceNode implements IPreferenceNode {

	private String id;
	private String name;
	private Set<Preference> preferences;

	public IPreferenceNode setId(String id) {
		this.id = id;
		return this;
	}

	public IPreferenceNode setName(String name) {
		this.name = name;
		return this;
	}

	public String getName() {
		return name;
	}

	public Set<Preference> getPreferences() {
		return preferences;
	}

	public void setPreferences(Set<Preference> preferences) {
		this.preferences = preferences;
	}
}
