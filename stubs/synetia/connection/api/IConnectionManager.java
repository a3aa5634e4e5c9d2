/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.connection.api;

import synetia.common.model.IConnection;

/**
 * The connections set up in the IDE, by name.
 */
public interface IConnectionManager {

	IConnection get(String name);
}
