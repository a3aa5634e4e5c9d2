/* Stand-in for the ILEDocs server: not part of the plug-in. */
package synetia.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stores each uploaded ILEDocs document under a folder: POST /{project} as {project}.json and POST
 * /{project}/modules/{source} as {project}/modules/{source}.json. It answers 204, or 404 for any
 * other request.
 */
public class IledocsServer {

	/**
	 * Starts the server on loopback; port 0 takes a free port.
	 */
	public static HttpServer start(int port, Path folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (exchange.getRequestMethod().equals("POST") && path.matches("/[^/]+(/modules/[^/]+)?")) {
				Path file = folder.resolve(path.substring(1) + ".json");
				Files.createDirectories(file.getParent());
				Files.write(file, body);
				System.out.println("POST " + path + ": " + body.length + " bytes stored in " + file);
				exchange.sendResponseHeaders(204, -1);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/**
	 * Run as IledocsServer &lt;port&gt; &lt;folder&gt;.
	 */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("ILEDocs server listening on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
