/* Stand-in for the host IDE: not part of the plug-in. */
package synetia.workbench;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;

import synetia.common.model.IWorkspaceStore;
import synetia.common.model.SourceMember;
import synetia.common.model.StreamFile;
import synetia.common.model.WorkspaceStore;
import synetia.connection.ConnectionManager;
import synetia.connection.api.IConnectionManager;
import synetia.iledocs.PreferenceProvider;
import synetia.iledocs.UploadHandler;
import synetia.services.ContentTypeRegistry;
import synetia.services.api.IContentTypeRegistry;
import synetia.ui.api.IRemoteEditor;
import synetia.ui.pref.PreferencesService;

import org.eclipse.core.internal.preferences.EclipsePreferences;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.extensions.Preference;
import org.eclipse.e4.core.di.suppliers.ExtendedObjectSupplier;
import org.eclipse.e4.core.di.suppliers.IObjectDescriptor;
import org.eclipse.e4.core.di.suppliers.IRequestor;
import org.eclipse.e4.core.internal.di.osgi.ProviderHelper;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.TreeSelection;

/**
 * Does the host IDE's part for the plug-in: the application preferences, the ILEDocs preference
 * page, the e4 context with the IDE's services, and the upload command on a source opened in the
 * remote editor.
 */
@SuppressWarnings("restriction")
public class Workbench {

	public final IEclipsePreferences applicationPreferences = new EclipsePreferences();
	public final IEclipseContext context = EclipseContextFactory.create("workbench");
	private final WorkspaceStore workspaceStore = new WorkspaceStore();
	private final UploadHandler handler;

	public Workbench() throws Exception {
		PreferenceSupplier.register(applicationPreferences);

		PreferenceProvider preferenceProvider = new PreferenceProvider();
		preferenceProvider.bindPreferenceService(new PreferencesService(applicationPreferences));
		activate(preferenceProvider);

		context.set(IContentTypeRegistry.class, new ContentTypeRegistry());
		context.set(IWorkspaceStore.class, workspaceStore);
		context.set(IConnectionManager.class, new ConnectionManager());
		context.set(IServiceConstants.ACTIVE_SELECTION, TreeSelection.EMPTY);
		handler = ContextInjectionFactory.make(UploadHandler.class, context);
	}

	/**
	 * Activates a component the way the IDE's component runtime does: through its package-private
	 * activate method.
	 */
	public static void activate(PreferenceProvider preferenceProvider) throws Exception {
		Method activate = PreferenceProvider.class.getDeclaredMethod("activate");
		activate.setAccessible(true);
		activate.invoke(preferenceProvider);
	}

	/**
	 * Opens a source in the remote editor and makes it the active part. A member's source type is
	 * the extension of its local file name.
	 */
	public void open(String connection, String remotePath, String localName, String code) {
		if (remotePath.toUpperCase().startsWith("/QSYS.LIB/")) {
			workspaceStore.add(new SourceMember(remotePath, localName.substring(localName.lastIndexOf('.') + 1)));
		} else {
			workspaceStore.add(new StreamFile(remotePath));
		}

		String inputUri;
		try {
			inputUri = new URI("remote", connection, remotePath, null, null).toString();
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
		IDocument document = new Document(code);
		MPart part = MBasicFactory.INSTANCE.createPart();
		part.setObject(new IRemoteEditor() {
			public String getInputUri() {
				return inputUri;
			}

			public IDocument getDocument() {
				return document;
			}
		});
		context.set(IServiceConstants.ACTIVE_PART, part);
	}

	public boolean canExecute() {
		return (Boolean) ContextInjectionFactory.invoke(handler, CanExecute.class, context);
	}

	public void execute() {
		ContextInjectionFactory.invoke(handler, Execute.class, context);
	}

	/**
	 * Run as Workbench &lt;connection&gt; &lt;remote path&gt; &lt;local source file&gt;.
	 */
	public static void main(String[] args) throws Exception {
		Workbench workbench = new Workbench();
		Path source = Path.of(args[2]);
		workbench.open(args[0], args[1], source.getFileName().toString(), Files.readString(source));
		boolean enabled = workbench.canExecute();
		System.out.println("Upload ILEDocs enabled: " + enabled);
		if (enabled) {
			workbench.execute();
		}
	}

	/**
	 * Hands the application preferences to @Preference injection, as the IDE's OSGi service does.
	 */
	private static class PreferenceSupplier extends ProviderHelper {

		static void register(IEclipsePreferences applicationPreferences) {
			extendedSuppliers.put(Preference.class.getName(), new ExtendedObjectSupplier() {
				public Object get(IObjectDescriptor descriptor, IRequestor requestor, boolean track, boolean group) {
					return applicationPreferences;
				}
			});
		}
	}
}
