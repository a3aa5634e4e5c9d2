/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.ui.pref.api;

/**
 * A component that adds pages to the IDE's preferences.
 */
public interface IPreferenceProvider {

}
