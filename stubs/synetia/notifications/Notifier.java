/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.notifications;

/**
 * The IDE's pop-up notifications, printed to standard output.
 */
public class Notifier {

	public static void info(String title, String text) {
		System.out.println("INFO " + title + ": " + text);
	}

	public static void warn(String title, String text) {
		System.out.println("WARN " + title + ": " + text);
	}

	public static void error(String title, String text) {
		System.out.println("ERROR " + title + ": " + text);
	}
}
