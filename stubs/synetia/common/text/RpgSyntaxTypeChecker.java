/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.common.text;

/**
 * Tells the kinds of RPG source apart.
 */
public class RpgSyntaxTypeChecker {

	/**
	 * @return true when the first line is **FREE, in any case
	 */
	public static boolean isFullFree(String code) {
		return code.split("\\R", 2)[0].trim().equalsIgnoreCase("**FREE");
	}
}
