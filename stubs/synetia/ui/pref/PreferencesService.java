/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.ui.pref;

import java.util.Comparator;

import synetia.ui.pref.api.IPreferenceNode;
import synetia.ui.pref.api.IPreferencesService;
import synetia.ui.pref.api.Preference;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * The IDE's preference dialog: prints each page added and gives each of its preferences its value in
 * the application preferences, from the system property of its id, else the value already set, else
 * its default.
 */
public class PreferencesService implements IPreferencesService {

	private final IEclipsePreferences applicationPreferences;

	public PreferencesService(IEclipsePreferences applicationPreferences) {
		this.applicationPreferences = applicationPreferences;
	}

	public void add(IPreferenceNode node) {
		System.out.println("Preference page " + node.getName());
		node.getPreferences().stream().sorted(Comparator.comparingInt(Preference::getOrder)).forEach(preference -> {
			String value = System.getProperty(preference.getId(),
					applicationPreferences.get(preference.getId(), preference.getValue()));
			applicationPreferences.put(preference.getId(), value);
			System.out.println("  " + preference.getOrder() + ". " + preference.getName() + " = " + value);
		});
	}
}
