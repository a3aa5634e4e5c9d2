/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.common.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the remote objects opened in the IDE, by path.
 */
public class WorkspaceStore implements IWorkspaceStore {

	private final Map<String, IRemoteObject> objects = new HashMap<>();

	public void add(IRemoteObject object) {
		objects.put(object.getPath(), object);
	}

	public IRemoteObject get(IConnection connection, String path) {
		return objects.get(path);
	}
}
