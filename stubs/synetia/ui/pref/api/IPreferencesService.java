/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.ui.pref.api;

/**
 * The IDE's preference dialog, to which providers add their pages.
 */
public interface IPreferencesService {

	void add(IPreferenceNode node);
}
