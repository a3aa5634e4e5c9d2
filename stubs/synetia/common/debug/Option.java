/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.common.debug;

import org.osgi.framework.Bundle;

/**
 * A debug option of a bundle.
 */
public interface Option {

	String option();

	String fullOption();

	Bundle getBundle();

	Option getMasterSwitch();
}
