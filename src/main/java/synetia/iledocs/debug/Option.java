/*
 * Debug trace switches for this bundle. Each constant holds a path suffix, and fullOption prefixes
 * it with the bundle's symbolic name, so iledocs yields that name followed by "/debug/iledocs".
 * Every constant reports debug as its master switch.
 */
package synetia.iledocs.debug;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public enum Option implements synetia.common.debug.Option {

	debug("/debug"), iledocs("/debug/iledocs");

	private String fOption;
	/**
	 * The bundle is looked up from the enum's class as each constant is created.
	 */
	private Bundle fBundle = FrameworkUtil.getBundle(getClass());

	/**
	 * Constructor
	 */
	private Option(String pOption) {
		fOption = pOption;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see synetia.common.debug.Option#option()
	 */
	public String option() {
		return fOption;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see synetia.common.debug.Option#fullOption()
	 */
	public String fullOption() {
		return getBundle().getSymbolicName() + option();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see synetia.common.debug.Option#getBundle()
	 */
	public Bundle getBundle() {
		return fBundle;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see synetia.common.debug.Option#getMasterSwitch()
	 */
	@Override
	public Option getMasterSwitch() {
		return debug;
	}

}
