/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.i18n;

/**
 * The IDE's texts.
 */
public class Messages {

	public static String iledocs_pref_url = "Server URL";
	public static String iledocs_pref_default_project = "Default project";
	public static String iledocs_pref_prefix = "Tag prefix";
	public static String iledocs_pref_copybooks = "Include copybooks";
	public static String iledocs_pref_copybooks_desc = "Lists the copybooks of a source in its documentation.";
	public static String iledocs_pref_files = "Include files";
	public static String iledocs_upload_title = "Upload ILEDocs";
	public static String iledocs_upload_error = "The ILEDocs could not be uploaded. See the log for more information.";
	public static String iledocs_upload_noblock = "The source holds no ILEDocs block.";
	public static String iledocs_upload_project_error = "The project info of %s could not be uploaded.";
	public static String iledocs_upload_project_build_error = "The project info of %s could not be built.";
	public static String iledocs_upload_rpg_notvalid = "The source holds no valid ILEDocs.";
	public static String iledocs_upload_rpg_upload_error = "The ILEDocs of %s could not be uploaded.";
}
