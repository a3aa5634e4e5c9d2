/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.ui.pref.api;

import java.util.Set;

/**
 * A page of the IDE's preferences.
 */
public interface IPreferenceNode {

	IPreferenceNode setId(String id);

	IPreferenceNode setName(String name);

	String getName();

	Set<Preference> getPreferences();
}
