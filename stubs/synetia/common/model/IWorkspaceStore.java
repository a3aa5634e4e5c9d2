/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.common.model;

/**
 * The remote objects the IDE knows of.
 */
public interface IWorkspaceStore {

	/**
	 * @return the object at the path, or null when the IDE does not know it
	 */
	IRemoteObject get(IConnection connection, String path);
}
