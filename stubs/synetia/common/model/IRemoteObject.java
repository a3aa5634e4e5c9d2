/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.common.model;

/**
 * An object on the IBM i: a source member or a stream file.
 */
public interface IRemoteObject {

	String getName();

	String getPath();
}
