/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.connection;

import com.ibm.as400.access.AS400;

import java.beans.PropertyVetoException;

import synetia.common.model.IConnection;
import synetia.connection.api.IConnectionManager;

/**
 * Gives every connection the IBM i named by the setting synetia.connection.host (default this
 * machine), without sign-on dialogs.
 */
public class ConnectionManager implements IConnectionManager {

	public IConnection get(String name) {
		AS400 system = new AS400(System.getProperty("synetia.connection.host", "localhost"));
		try {
			system.setGuiAvailable(false);
		} catch (PropertyVetoException e) {
			throw new IllegalStateException(e);
		}
		return () -> system;
	}
}
