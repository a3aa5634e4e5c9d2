/*
 * Defines the string keys under which the ILEDocs settings are stored and looked up: server,
 * credentials, default project, tag prefix and two include switches.
 */
package synetia.iledocs;

/**
 *
 * Preference IDs.
 *
 */
public class PreferenceConstants {

    public static final String SERVER_URL = "synetia.iledocs.pref.server.url";
    public static final String USER = "synetia.iledocs.pref.user";
    /**
     * PreferenceProvider registers no default for USER or PASSWORD, only for the other five keys.
     */
    public static final String PASSWORD = "synetia.iledocs.pref.pass";
    public static final String DEFAULT_PROJECT = "synetia.iledocs.pref.default";
    /**
     * PreferenceProvider registers this with a single backslash as default.
     */
    public static final String TAG_PREFIX = "synetia.iledocs.pref.prefix";
    public static final String INCLUDE_FILES = "synetia.iledocs.pref.include.files";
    public static final String INCLUDE_COPYBOOKS = "synetia.iledocs.pref.include.copybooks";
}
