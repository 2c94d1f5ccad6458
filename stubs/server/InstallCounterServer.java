/*
 * Stand-in for the maker's install-counter server, which can't be had here. It counts install
 * reports and answers the More apps list from the catalogue more_apps.json beside this file.
 * Start it from the project folder (port 80 needs root): java stubs/server/InstallCounterServer.java
 * The app reaches it through stubs/hosts, given to the JVM as -Djdk.net.hosts.file.
 */
package installcounter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallCounterServer {

	/** Installs reported so far, by package. */
	public static final Map<String, Integer> INSTALLS = new ConcurrentHashMap<>();

	public static HttpServer start(int port, Path catalogue) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/installcount/app_info_dream.php", exchange -> {
			String appPackage = form(exchange).get("app_package");
			if (appPackage == null) {
				reply(exchange, "application/json", "{\"success\":0}".getBytes(StandardCharsets.UTF_8));
			} else {
				INSTALLS.merge(appPackage, 1, Integer::sum);
				reply(exchange, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/installcount/more_apps.php", exchange -> reply(exchange, "application/json",
				("{\"success\":1,\"apps\":" + Files.readString(catalogue) + "}").getBytes(StandardCharsets.UTF_8)));
		// Icons named in the catalogue, read from the catalogue's folder.
		server.createContext("/installcount/icons/", exchange -> {
			Path icon = catalogue.resolveSibling(Paths.get(exchange.getRequestURI().getPath()).getFileName());
			if (Files.isRegularFile(icon)) {
				reply(exchange, "image/png", Files.readAllBytes(icon));
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start(80, Paths.get(args.length > 0 ? args[0] : "stubs/server/more_apps.json"));
		System.out.println("install counter listening on 127.0.0.1:80");
	}
}
