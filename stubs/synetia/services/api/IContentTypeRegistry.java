/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.services.api;

import java.util.List;

import synetia.common.model.ContentType;
import synetia.common.model.IRemoteObject;

/**
 * Tells which editors open a remote object.
 */
public interface IContentTypeRegistry {

	List<ContentType> getContentType(IRemoteObject object);
}
