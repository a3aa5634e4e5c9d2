/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.common.model;

import com.ibm.as400.access.AS400;

/**
 * A connection of the IDE to an IBM i.
 */
public interface IConnection {

	AS400 getSystem();
}
