/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.ui.api;

import org.eclipse.jface.text.IDocument;

/**
 * An editor of a source on the IBM i.
 */
public interface IRemoteEditor {

	String getInputUri();

	IDocument getDocument();
}
