/*
 * Drives the upload command through the workbench. It covers a project-info upload, the message
 * printed for each kind of failure, when the command is enabled, and the preference page it
 * registers. Messages are read from the output the shared helper captures. Results are read from
 * the JSON files the local server writes under the temporary folder.
 */
package synetia.iledocs.test;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import synetia.common.model.StreamFile;
import synetia.iledocs.PreferenceConstants;
import synetia.iledocs.PreferenceProvider;
import synetia.ui.pref.api.IPreferenceNode;
import synetia.ui.pref.api.Preference;
import synetia.workbench.Workbench;

import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.junit.Assert;
import org.junit.Test;

public class UploadHandlerTest extends UploadTestBase {

	/**
	 * The first line is expected as the title and the text after the empty line as the
	 * description. The tests strip the project tag by exact string replace, so that line must stay
	 * as written.
	 */
	private static final String PROJECT_INFO = "///\n// Sales\n//\n// Orders and customers.\n// \\project Sales\n///\n";

	@Test
	public void test_projectInfo() throws Exception {
		String printed = upload("/home/jane/project-info.txt", "project-info.txt", PROJECT_INFO);

		Assert.assertTrue(printed, printed.contains("ILEDocs project info uploaded."));
		JsonNode json = posted("Sales");
		Assert.assertEquals("Sales", json.get("title").asText());
		Assert.assertEquals("Orders and customers.", json.get("description").asText());

		// Without a project tag the default project of the preference page is used.
		upload("/home/jane/project-info.txt", "project-info.txt", PROJECT_INFO.replace("// \\project Sales\n", ""));
		// The posted path is the default project with its space written as +, while the stored
		// project field holds it unencoded.
		Assert.assertEquals("IBM i", posted("IBM+i").get("project").asText());
	}

	@Test
	public void test_uploadErrors() throws Exception {
		// With an empty default project, a block without a project tag cannot fall back on one,
		// and the folder check proves no file was written.
		workbench.applicationPreferences.put(PreferenceConstants.DEFAULT_PROJECT, "");
		String printed = upload("/home/jane/project-info.txt", "project-info.txt", "///\n// Sales\n///\n");
		Assert.assertTrue(printed, printed.contains("The ILEDocs section has no project tag."));
		Assert.assertEquals(0, folder.getRoot().list().length);

		printed = upload("/home/jane/project-info.txt", "project-info.txt", "// Sales\n");
		Assert.assertTrue(printed, printed.contains("The source holds no ILEDocs block."));

		// A wrong path on a running server prints its HTTP 404 code. Stopping the server below
		// gives a different, connection-level message.
		workbench.applicationPreferences.put(PreferenceConstants.SERVER_URL, serverUrl + "/missing");
		printed = upload("/home/jane/project-info.txt", "project-info.txt", PROJECT_INFO);
		Assert.assertTrue(printed, printed.contains("HTTP Code: 404"));

		server.stop(0);
		workbench.applicationPreferences.put(PreferenceConstants.SERVER_URL, serverUrl);
		printed = upload("/home/jane/project-info.txt", "project-info.txt", PROJECT_INFO);
		Assert.assertTrue(printed, printed.contains("could not be uploaded to the server. See the log"));
	}

	@Test
	public void test_enablement() {
		// With a source open in an editor the command is enabled even for a .txt file, unlike a
		// selected .txt stream file below.
		workbench.open("TEST", "/home/jane/orders.txt", "orders.txt", "");
		Assert.assertTrue(workbench.canExecute());

		// No editor active: a selected stream file decides.
		workbench.context.set(IServiceConstants.ACTIVE_PART, MBasicFactory.INSTANCE.createPart());
		// Project-Info.md is accepted, though its case and extension differ from project-info.txt.
		Assert.assertTrue(canExecuteOn("/home/jane/Project-Info.md"));
		Assert.assertTrue(canExecuteOn("/home/jane/orders.rpgle"));
		Assert.assertTrue(canExecuteOn("/home/jane/orders.clle"));
		Assert.assertFalse(canExecuteOn("/home/jane/orders.txt"));

		// Without a server URL the command is disabled even for a source type that is otherwise
		// accepted.
		workbench.applicationPreferences.remove(PreferenceConstants.SERVER_URL);
		Assert.assertFalse(canExecuteOn("/home/jane/orders.rpgle"));
	}

	private boolean canExecuteOn(String path) {
		workbench.context.set(IServiceConstants.ACTIVE_SELECTION,
				new TreeSelection(new TreePath(new Object[] { new StreamFile(path) })));
		return workbench.canExecute();
	}

	@Test
	public void test_preferencePage() throws Exception {
		// Preferences are listed by order, which skips 2 and 3. The page must be added exactly
		// once, whether the preference service is bound before or after activation.
		String expected = "ILEDocs: 1 synetia.iledocs.pref.server.url=, 4 synetia.iledocs.pref.default=IBM i, "
				+ "5 synetia.iledocs.pref.prefix=\\, 6 synetia.iledocs.pref.include.copybooks=false, "
				+ "7 synetia.iledocs.pref.include.files=false";

		List<IPreferenceNode> added = new ArrayList<>();
		PreferenceProvider provider = new PreferenceProvider();
		provider.bindPreferenceService(added::add);
		Workbench.activate(provider);
		Assert.assertEquals(List.of(expected), describe(added));

		added.clear();
		provider = new PreferenceProvider();
		Workbench.activate(provider);
		provider.bindPreferenceService(added::add);
		Assert.assertEquals(List.of(expected), describe(added));
	}

	/**
	 * Renders each node as its name, then its preferences sorted by order as "order id=value"
	 * joined by commas, so the insertion order does not matter.
	 */
	private List<String> describe(List<IPreferenceNode> nodes) {
		return nodes.stream().map(node -> node.getName() + ": " + node.getPreferences().stream()
				.sorted(Comparator.comparingInt(Preference::getOrder))
				.map(p -> p.getOrder() + " " + p.getId() + "=" + p.getValue()).collect(Collectors.joining(", ")))
				.toList();
	}
}
