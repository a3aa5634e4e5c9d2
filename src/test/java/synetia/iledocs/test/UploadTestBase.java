package synetia.iledocs.test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import synetia.iledocs.PreferenceConstants;
import synetia.server.IledocsServer;
import synetia.workbench.Workbench;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server stand-in on a free port and the host's start with the server URL set.
 */
public abstract class UploadTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected HttpServer server;
	protected String serverUrl;
	protected Workbench workbench;

	@Before
	public void start() throws Exception {
		server = IledocsServer.start(0, folder.getRoot().toPath());
		serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		workbench = new Workbench();
		workbench.applicationPreferences.put(PreferenceConstants.SERVER_URL, serverUrl);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Opens the source in the remote editor, runs the command and returns what it printed.
	 */
	protected String upload(String remotePath, String localName, String code) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			workbench.open("TEST", remotePath, localName, code);
			workbench.execute();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * @return the JSON the server stored for the path, or null when nothing was posted to it
	 */
	protected JsonNode posted(String path) throws IOException {
		File file = new File(folder.getRoot(), path + ".json");
		return file.exists() ? new ObjectMapper().readTree(file) : null;
	}
}
