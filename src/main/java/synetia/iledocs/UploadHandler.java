/*
 * Menu handler that builds ILEDocs documentation from the source open in the active remote editor
 * and posts it as JSON to the server whose URL is stored in the application preferences. execute
 * reads the editor's URI to find the connection and path. A file named project-info goes to the
 * project endpoint; other sources, classed as CL or RPG by their registered content types, go
 * through a builder and then to the module endpoint. Both upload paths take the default project
 * from preferences when the model has none, reject a model with an empty project, and report each
 * outcome through Notifier.
 */
package synetia.iledocs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.as400.access.QSYSObjectPathName;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.io.File;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import synetia.common.EditorInputUriUtil;
import synetia.common.debug.Debug;
import synetia.common.model.IConnection;
import synetia.common.model.IRemoteObject;
import synetia.common.model.IWorkspaceStore;
import synetia.common.model.SourceMember;
import synetia.common.model.StreamFile;
import synetia.common.text.RpgSyntaxTypeChecker;
import synetia.connection.api.IConnectionManager;
import synetia.i18n.Messages;
import synetia.iledocs.cl.ClIledocsBuilder;
import synetia.iledocs.debug.Option;
import synetia.iledocs.model.IledocsModel;
import synetia.iledocs.model.Program;
import synetia.iledocs.model.Project;
import synetia.iledocs.rpg.FreeRpgIledocsBuilder;
import synetia.iledocs.rpg.RpgIledocsBuilder;
import synetia.iledocs.rpg.RpgIledocsRetriever;
import synetia.notifications.Notifier;
import synetia.services.api.IContentTypeRegistry;
import synetia.ui.api.IRemoteEditor;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.extensions.Preference;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.jface.viewers.ITreeSelection;

@SuppressWarnings("restriction")
public class UploadHandler {
	/**
	 * Matched without regard to case: canExecute tests it as a prefix of a selected stream file's
	 * name, and execute compares it with the source name after its last extension is dropped.
	 */
	private static final String PROJECT_INFO_FILE_NAME = "project-info";
	private Debug logger = Debug.getInstance();

	/**
	 * Context that the ILEDocs builders are created from, so their own injected fields resolve
	 * against it.
	 */
	@Inject
	private IEclipseContext context;

	@Inject
	private IContentTypeRegistry contentTypeRegistry;

	@Inject
	@Preference(nodePath = "synetia.application")
	private IEclipsePreferences applicationPreferences;

	@Inject
	private IWorkspaceStore workspaceStore;

	@Inject
	private IConnectionManager connectionManager;

	/**
	 * Heading for notifications raised by execute and the build steps; the upload methods use
	 * their own fixed headings.
	 */
	private final String title = Messages.iledocs_upload_title;

	/**
	 * Disabled when no server URL is set. Otherwise an active remote editor enables it, and a
	 * selected stream file enables it only when its name starts with project-info or its content
	 * type is RPG or CL; any other selection, or none, also enables it.
	 */
	@CanExecute
	public boolean canExecute(@Named(IServiceConstants.ACTIVE_PART) MPart part,
			@Named(IServiceConstants.ACTIVE_SELECTION) ITreeSelection selection) {

		String url = applicationPreferences.get(PreferenceConstants.SERVER_URL, null);

		if (StringUtils.isBlank(url)) {
			return false;
		}

		if (part.getObject() != null && part.getObject() instanceof IRemoteEditor) {
			return true;
		}

		if (selection != null && !selection.isEmpty() && selection.getFirstElement() instanceof StreamFile) {
			StreamFile streamFile = (StreamFile) selection.getFirstElement();
			// The name is lower-cased first, so for example "PROJECT-INFO.txt" passes.
			if (streamFile.getName().toLowerCase().startsWith(PROJECT_INFO_FILE_NAME)) {
				return true;
			} else if (isRpgStreamFile(streamFile) || isClStreamFile(streamFile)) {
				return true;
			} else {
				return false;
			}

		}

		return true;
	}

	/**
	 * Only the active part decides what happens: when it is not a remote editor the call returns
	 * at once, and a source that is neither project-info, CL nor RPG is skipped without a message.
	 */
	@Execute
	public void execute(@Named(IServiceConstants.ACTIVE_PART) MPart part,
			@Named(IServiceConstants.ACTIVE_SELECTION) ITreeSelection selection) {

		try {
			Object object = part.getObject();
			if (!(object instanceof IRemoteEditor)) {
				return;
			}

			IRemoteEditor editor = (IRemoteEditor) object;
			String inputUri = editor.getInputUri();
			// The editor's input URI carries both the path of the member or stream file and the
			// name of the connection it came from.
			String sourcePath = EditorInputUriUtil.getMemberPath(inputUri);
			String connectionName = EditorInputUriUtil.getConnectionName(inputUri);
			IConnection connection = connectionManager.get(connectionName);

			String sourceName = getSourceName(sourcePath);
			// Checked before any type test, so a project-info file is uploaded as project data
			// whatever its content type.
			if (sourceName.equalsIgnoreCase(PROJECT_INFO_FILE_NAME)) {
				uploadProjectInfo(connection, sourcePath, editor.getDocument().get());
				return;
			}

			// Paths under /QSYS.LIB/ are source members whose member name is parsed from the path;
			// any other path is treated as an IFS stream file and uploaded under its own name.
			if (sourcePath.toUpperCase().startsWith("/QSYS.LIB/")) {
				QSYSObjectPathName objPathName = new QSYSObjectPathName(sourcePath);
				String memberName = objPathName.getMemberName();

				// CL is tested before RPG, so a member registered with both content types is
				// uploaded as CL.
				if (isClSource(connection, sourcePath)) {
					uploadCl(connection, memberName, sourcePath, editor.getDocument().get());
					return;
				} else if (isRpgSource(connection, sourcePath)) {
					uploadRpg(connection, memberName, sourcePath, editor.getDocument().get());
					return;
				}
			} else {

				IRemoteObject streamFile = workspaceStore.get(connection, sourcePath);
				if (isRpgStreamFile(streamFile)) {
					uploadRpg(connection, streamFile.getName(), sourcePath, editor.getDocument().get());
					return;
				} else if (isClStreamFile(streamFile)) {
					uploadCl(connection, streamFile.getName(), sourcePath, editor.getDocument().get());
					return;
				}
			}

			return;
		} catch (Exception e) {
			logger.error(Option.iledocs, "Error uploading ILEDocs.", e);
			Notifier.error(title, Messages.iledocs_upload_error);
		}
	}

	/**
	 * Drops only the last extension: "/home/x/project-info.rpgle" gives "project-info", "a.b.c"
	 * gives "a.b", and ".profile" is kept whole because its only dot is at index 0.
	 */
	private String getSourceName(String sourcePath) {
		File f = new File(sourcePath);
		String name = f.getName();
		if (name.contains(".")) {
			int dot = name.lastIndexOf(".");
			if (dot == 0) {
				return name;
			}
			return name.substring(0, dot);
		} else {
			return name;
		}
	}

	/**
	 * Reads the ILEDocs comment blocks from the code and fills a Project from only the first block
	 * the map's value iterator returns; code with no block gives an error and no upload.
	 */
	private void uploadProjectInfo(IConnection connection, String path, String code) {
		Project projectInfo = new Project();
		try {
			RpgIledocsRetriever retriever = new RpgIledocsRetriever();
			Map<Integer, List<String>> iledocsBlockMap = retriever.retrieve(code);
			if (iledocsBlockMap.isEmpty()) {
				Notifier.error(title, Messages.iledocs_upload_noblock);
				return;
			}

			// The tag prefix comes from preferences and is a single backslash when unset.
			String iledocsPrefix = applicationPreferences.get(PreferenceConstants.TAG_PREFIX, "\\");
			Parser iledocsParser = new Parser(iledocsPrefix);
			iledocsParser.parse(iledocsBlockMap.values().iterator().next(), projectInfo);

			// Errors thrown out of upload, such as from URL encoding, get their own message so
			// they can be told apart from parse failures caught by the outer handler.
			try {
				upload(projectInfo);

			} catch (Exception e) {
				logger.error(Option.iledocs, "Error uploading ILEDocs.", e);
				Notifier.error(title, String.format(Messages.iledocs_upload_project_error, path));
			}

		} catch (Exception e) {
			logger.error(Option.iledocs, "Error building ILEDocs information.", e);
			Notifier.error(title, String.format(Messages.iledocs_upload_project_build_error, path));
			return;
		}

	}

	/**
	 * Full-free code goes to the free-format builder and other code to the fixed-format one; both
	 * are created through the Eclipse context so their injected fields are filled from it.
	 */
	private void uploadRpg(IConnection connection, String memberName, String memberPath, String code) {
		try {
			Program program = null;
			if (RpgSyntaxTypeChecker.isFullFree(code)) {
				FreeRpgIledocsBuilder iledocsBuilder = ContextInjectionFactory
						.make(FreeRpgIledocsBuilder.class, context);
				program = iledocsBuilder.build(connection, code);
			} else {
				RpgIledocsBuilder iledocsBuilder = ContextInjectionFactory.make(RpgIledocsBuilder.class, context);
				program = iledocsBuilder.build(connection, code);
			}

			// A null program from either builder is reported as a warning and nothing is uploaded.
			if (program == null) {
				Notifier.warn(title, Messages.iledocs_upload_rpg_notvalid);
				return;
			}

			try {
				// The source name becomes the last segment of the upload URL.
				program.setSource(memberName);
				upload(program);
			} catch (Exception e) {
				logger.error(Option.iledocs, "Error uploading ILEDocs.", e);
				Notifier.error(title, String.format(Messages.iledocs_upload_rpg_upload_error, memberPath));
			}

		} catch (Exception e) {
			logger.error(Option.iledocs, "Error building ILEDocs information.", e);
			Notifier.error(title, "Error building ILEDocs for " + memberPath + ".");
		}
	}

	private void uploadCl(IConnection connection, String memberName, String memberPath, String code) {
		// Created outside the try blocks, so a failure here propagates to the catch in execute.
		ClIledocsBuilder builder = ContextInjectionFactory.make(ClIledocsBuilder.class, context);

		try {
			Program program = null;
			try {

				// A null program makes the setSource call throw, which lands in this build-error
				// branch and stops before any upload.
				program = builder.build(connection, code);
				program.setSource(memberName);

			} catch (Exception e) {
				logger.error(Option.iledocs, "Error building ILEDocs information.", e);
				Notifier.error(title, "Error building ILEDocs for member " + memberName + ".");
				return;
			}

			try {
				upload(program);
			} catch (Exception e) {
				logger.error(Option.iledocs, "Error uploading ILEDocs.", e);
				Notifier.error(title, "Error uploading ILEDocs for member " + memberName + ".");
			}

		} catch (Exception e) {
			logger.error(Option.iledocs, "Error parsing source member " + memberPath, e);
			Notifier.error(title, "Error parsing source member " + memberName + ".");
		}
	}

	/**
	 * Posts the program as JSON to <server>/<project>/modules/<source>. The project and the source
	 * are URL-encoded: project "my lib" with source "MYPGM" gives "<server>/my+lib/modules/MYPGM".
	 */
	private void upload(Program program) throws UnsupportedEncodingException {
		// A project tag from the source wins; the preference is only a fallback and may itself be
		// null, which validate then rejects.
		if (program.getProject() == null) {
			String project = applicationPreferences.get(PreferenceConstants.DEFAULT_PROJECT, null);
			program.setProject(project);
		}

		if (!validate(program)) {
			return;
		}

		String url = applicationPreferences.get(PreferenceConstants.SERVER_URL, null) + "/"
				+ URLEncoder.encode(program.getProject(), "UTF-8") + "/" + "modules" + "/"
				+ URLEncoder.encode(program.getSource(), "UTF-8");

		try {
			String serializedIledocs = serializeIledocs(program);
			// A new client is built for every upload and closed after it.
			HttpClient client = buildHttpClient();
			HttpPost post = new HttpPost(url);
			post.setEntity(new StringEntity(serializedIledocs, ContentType.APPLICATION_JSON));
			HttpResponse response = client.execute(post);

			// Only 204 No Content counts as success; any other status, including 200, is shown to
			// the user with its code and logged with the reason phrase.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NO_CONTENT) {
				Notifier.info("Upload ILEDocs",
						"ILEDocs uploaded for " + StringUtils.defaultString(program.getSource()));
			} else {
				Notifier.error("Upload ILEDocs",
						"The documentation could not be uploaded to the server. HTTP Code: "
								+ response.getStatusLine().getStatusCode());
				logger.error(Option.iledocs,
						"Could not upload documentation to server. Error: " + response.getStatusLine().getReasonPhrase());
			}
			HttpClientUtils.closeQuietly(client);
		} catch (Exception e) {
			// Serialization, connection and I/O failures are logged with the exception and shown
			// as a generic message.
			logger.error(Option.iledocs, "The documentation could not be uploaded to the server.", e);
			Notifier.error("Upload ILEDocs",
					"The documentation could not be uploaded to the server. See the log for more information.");
		}
	}

	/**
	 * Same flow as the program upload, but the JSON goes to <server>/<project> with no modules
	 * segment, e.g. project "my lib" posts to "<server>/my+lib".
	 */
	private void upload(Project projectInfo) throws UnsupportedEncodingException {
		if (projectInfo.getProject() == null) {
			String project = applicationPreferences.get(PreferenceConstants.DEFAULT_PROJECT, null);
			projectInfo.setProject(project);
		}

		if (!validate(projectInfo)) {
			return;
		}

		String url = applicationPreferences.get(PreferenceConstants.SERVER_URL, null) + "/"
				+ URLEncoder.encode(projectInfo.getProject(), "UTF-8");

		try {
			String serializedIledocs = serializeIledocs(projectInfo);
			HttpClient client = buildHttpClient();
			HttpPost post = new HttpPost(url);
			post.setEntity(new StringEntity(serializedIledocs, ContentType.APPLICATION_JSON));
			HttpResponse response = client.execute(post);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NO_CONTENT) {
				Notifier.info("Upload ILEDocs", "ILEDocs project info uploaded.");
			} else {
				Notifier.error("Upload ILEDocs",
						"The documentation could not be uploaded to the server. HTTP Code: "
								+ response.getStatusLine().getStatusCode());
				logger.error(Option.iledocs,
						"Could not upload documentation to server. Error: " + response.getStatusLine().getReasonPhrase());
			}
			HttpClientUtils.closeQuietly(client);
		} catch (Exception e) {
			logger.error(Option.iledocs, "The documentation could not be uploaded to the server.", e);
			Notifier.error("Upload ILEDocs",
					"The documentation could not be uploaded to the server. See the log for more information.");
		}
	}

	/**
	 * Serializes with a default-configured Jackson mapper created on each call, so the JSON
	 * follows the model's getters.
	 */
	private String serializeIledocs(Program program) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		StringWriter writer = new StringWriter();
		mapper.writeValue(writer, program);
		return writer.toString();
	}

	private String serializeIledocs(Project projectInfo) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		StringWriter writer = new StringWriter();
		mapper.writeValue(writer, projectInfo);
		return writer.toString();
	}

	/**
	 * Default Apache client; nothing is configured here, so the library defaults apply.
	 */
	private HttpClient buildHttpClient() {
		return HttpClientBuilder.create().build();
	}

	/**
	 * Takes the shared IledocsModel type so Program and Project pass through the same check; a
	 * null or empty project fails and notifies the user.
	 */
	private boolean validate(IledocsModel iledocsDataModel) {
		if (StringUtils.isEmpty(iledocsDataModel.getProject())) {
			Notifier.error("Validate ILEDocs", "The ILEDocs section has no project tag.");
			return false;
		}

		return true;
	}

	/**
	 * Looks up the remote object for a QSYS path; a missing object throws so execute reports an
	 * error, and the cast requires the object to be a SourceMember.
	 */
	private boolean isClSource(IConnection connection, String ifsPath) {
		IRemoteObject obj = workspaceStore.get(connection, ifsPath);
		if (obj == null) {
			throw new RuntimeException(
					"Couldn't determine content type for " + ifsPath + " for uploading ILEDocs.");
		}
		return isClSource((SourceMember) obj);
	}

	/**
	 * True when any content type registered for the member has exactly the CL editor id.
	 */
	private boolean isClSource(SourceMember member) {
		List<synetia.common.model.ContentType> contentTypes = contentTypeRegistry.getContentType(member);
		for (synetia.common.model.ContentType contentType : contentTypes) {
			if (contentType.getId().equals("synetia.ui.editor.cl")) {
				logger.debug(Option.iledocs, member.getPath() + " is CL source");
				return true;
			}
		}

		return false;
	}

	/**
	 * Same test as for members, applied to any remote object: the selected file in canExecute or
	 * the looked-up one in execute.
	 */
	private boolean isClStreamFile(IRemoteObject streamFile) {
		List<synetia.common.model.ContentType> contentTypes = contentTypeRegistry.getContentType(streamFile);
		for (synetia.common.model.ContentType contentType : contentTypes) {
			if (contentType.getId().equals("synetia.ui.editor.cl")) {
				logger.debug(Option.iledocs, streamFile.getPath() + " is CL stream file");
				return true;
			}
		}

		return false;
	}

	/**
	 * Same lookup and cast as isClSource, checking for the RPG editor id instead.
	 */
	private boolean isRpgSource(IConnection connection, String ifsPath) {
		IRemoteObject obj = workspaceStore.get(connection, ifsPath);
		if (obj == null) {
			throw new RuntimeException(
					"Couldn't determine content type for " + ifsPath + " for uploading ILEDocs.");
		}
		return isRpgSource((SourceMember) obj);
	}

	private boolean isRpgSource(SourceMember member) {
		List<synetia.common.model.ContentType> contentTypes = contentTypeRegistry.getContentType(member);
		for (synetia.common.model.ContentType contentType : contentTypes) {
			if (contentType.getId().equals("synetia.ui.editor.rpg")) {
				logger.debug(Option.iledocs, member.getPath() + " is RPG source");
				return true;
			}
		}

		return false;
	}

	/**
	 * RPG test for stream files, used both for enabling the command and for choosing the RPG
	 * upload path.
	 */
	private boolean isRpgStreamFile(IRemoteObject streamFile) {
		List<synetia.common.model.ContentType> contentTypes = contentTypeRegistry.getContentType(streamFile);
		for (synetia.common.model.ContentType contentType : contentTypes) {
			if (contentType.getId().equals("synetia.ui.editor.rpg")) {
				logger.debug(Option.iledocs, streamFile.getPath() + " is RPG source");
				return true;
			}
		}

		return false;
	}

}
