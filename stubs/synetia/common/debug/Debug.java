/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.common.debug;

/**
 * The IDE's log; writes each entry with its option to standard error.
 */
public class Debug {

	private static final Debug INSTANCE = new Debug();

	public static Debug getInstance() {
		return INSTANCE;
	}

	public void error(Option option, String message, Throwable e) {
		log("ERROR", option, message + (e == null ? "" : ": " + e));
	}

	public void error(Option option, String message) {
		log("ERROR", option, message);
	}

	public void error(String message, Throwable e) {
		log("ERROR", null, message + (e == null ? "" : ": " + e));
	}

	public void warn(Option option, String message) {
		log("WARN", option, message);
	}

	public void info(Option option, String message) {
		log("INFO", option, message);
	}

	public void debug(Option option, String message) {
		log("DEBUG", option, message);
	}

	private void log(String level, Option option, String message) {
		System.err.println(level + (option == null ? "" : " " + option.option()) + " " + message);
	}
}
