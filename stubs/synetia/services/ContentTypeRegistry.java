/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.services;

import java.util.ArrayList;
import java.util.List;

import synetia.common.model.ContentType;
import synetia.common.model.IRemoteObject;
import synetia.common.model.SourceMember;
import synetia.services.api.IContentTypeRegistry;

/**
 * Gives RPG and CL content types by a member's source type or a stream file's extension.
 */
public class ContentTypeRegistry implements IContentTypeRegistry {

	public List<ContentType> getContentType(IRemoteObject object) {
		String type = object instanceof SourceMember member ? member.getSourceType()
				: object.getName().substring(object.getName().lastIndexOf('.') + 1);
		List<ContentType> contentTypes = new ArrayList<>();
		switch (type.toUpperCase()) {
		case "RPGLE", "SQLRPGLE" -> contentTypes.add(new ContentType("synetia.ui.editor.rpg"));
		case "CLLE", "CLP" -> contentTypes.add(new ContentType("synetia.ui.editor.cl"));
		default -> {
		}
		}
		return contentTypes;
	}
}
