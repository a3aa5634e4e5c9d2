/*
 * Registers one ILEDocs preference node, holding five settings with defaults, with a preferences
 * service, whether the service is bound before or after activation. activate builds the node and
 * pushes it only when a service is already bound. bindPreferenceService pushes every node built so
 * far, so the node reaches the service in either order. The bound service is the only state these
 * calls share.
 */
package synetia.iledocs;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import synetia.i18n.Messages;
import synetia.ui.pref.api.IPreferenceNode;
import synetia.ui.pref.api.IPreferenceProvider;
import synetia.ui.pref.api.IPreferencesService;
import synetia.ui.pref.api.Preference;
import synetia.ui.pref.api.PreferenceNode;

/**
 * 
 * Provider class to add a preference page for Iledocs.
 *
 */
public class PreferenceProvider implements IPreferenceProvider {
	
	/**
	 * Nodes built by activate, kept so that a service bound later can still receive them.
	 */
	private List<IPreferenceNode> preferenceNodes;
	private IPreferencesService service;
	
	public PreferenceProvider() {
		preferenceNodes = new LinkedList<>();
	}
	
	void activate() {
		// setName's result is cast back to PreferenceNode so that setPreferences can be called on
		// it.
		PreferenceNode preferenceNode = (PreferenceNode) new PreferenceNode().setId("synetia.iledocs").setName("ILEDocs");
		preferenceNode.setPreferences(buildPreferences());
		
		preferenceNodes.add(preferenceNode);
		
		if(service != null)
			for(IPreferenceNode n : preferenceNodes)
				service.add(n);
	}
	
	private Set<Preference> buildPreferences() {
		
		// A HashSet keeps no insertion order, so only the setOrder values give the preferences a
		// sequence.
		Set<Preference> preferences = new HashSet<>();
		Preference preference = null;
		
		//Server URL
		preference = new Preference();
		preference.setId(PreferenceConstants.SERVER_URL);
		preference.setType(String.class);
		preference.setName(Messages.iledocs_pref_url);
		preference.setValue("");
		preference.setOrder(1);
		preference.setWidth(400);
		preferences.add(preference);

		//Default Project
		preference = new Preference();
		preference.setId(PreferenceConstants.DEFAULT_PROJECT);
		preference.setType(String.class);
		preference.setName(Messages.iledocs_pref_default_project);
		preference.setValue("IBM i");
		preference.setOrder(4);
		preference.setWidth(250);
		preferences.add(preference);
		
		//Tag-Prefix
		preference = new Preference();
		preference.setId(PreferenceConstants.TAG_PREFIX);
		preference.setType(String.class);
		preference.setName(Messages.iledocs_pref_prefix);
		// The Java literal "\\" is a single backslash, the default tag prefix.
		preference.setValue("\\");
		preference.setOrder(5);
		preference.setWidth(100);
		preferences.add(preference);
				
		preference = new Preference();
		preference.setId(PreferenceConstants.INCLUDE_COPYBOOKS);
		preference.setType(Boolean.class);
		preference.setName(Messages.iledocs_pref_copybooks);
		// Values are held as strings, so the Boolean default is the text false.
		preference.setValue(Boolean.FALSE.toString());	
		preference.setOrder(6);
		preference.setDescription(Messages.iledocs_pref_copybooks_desc);	
		preferences.add(preference);
		
		preference = new Preference();
		preference.setId(PreferenceConstants.INCLUDE_FILES);
		preference.setType(Boolean.class);
		preference.setName(Messages.iledocs_pref_files);
		preference.setValue(Boolean.FALSE.toString());	
		preference.setOrder(7);	
		preferences.add(preference);	
		
		return preferences;
	}

	public void bindPreferenceService(IPreferencesService service) {
		this.service = service;
		
		if(!preferenceNodes.isEmpty()) {
			for(IPreferenceNode n : preferenceNodes) {
				service.add(n);
			}
		}
	}
	
	public void unbindPreferenceService(IPreferencesService service) {
		// The argument is ignored, and no node is removed from the service here.
		this.service = null;
	}
}
