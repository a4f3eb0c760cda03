// Stand-in for the content server at http://smsapp.example/cips/api/, which cannot be had here.
// It answers from a data file (stubs/data.json): POST {base}category and POST {base}msgsList/{id}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ContentServer {

	private static final String BASE_PATH = "/cips/api/";

	private final JsonObject data;
	private final HttpServer server;

	/** Starts on a free port of 127.0.0.1. */
	public ContentServer(String dataFile) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)),
				StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(BASE_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				boolean post = exchange.getRequestMethod().equals("POST");
				byte[] body = post ? answer(exchange.getRequestURI().getPath()
						.substring(BASE_PATH.length())).getBytes(StandardCharsets.UTF_8) : new byte[0];
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(post ? 200 : 405, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
	}

	public void stop() {
		server.stop(0);
	}

	String answer(String path) {
		JsonObject answer = new JsonObject();
		JsonArray list = new JsonArray();
		boolean found = path.equals("category");
		for (JsonElement element : data.getAsJsonArray("categories")) {
			JsonObject category = element.getAsJsonObject();
			if (path.equals("category")) {
				JsonObject item = new JsonObject();
				item.add("id", category.get("id"));
				item.add("name", category.get("name"));
				list.add(item);
			} else if (path.equals("msgsList/" + category.get("id").getAsString())) {
				for (JsonElement sms : category.getAsJsonArray("sms")) {
					JsonObject item = new JsonObject();
					item.add("sms", sms);
					list.add(item);
				}
				found = true;
			}
		}
		answer.addProperty("status", found ? "success" : "error");
		if (found)
			answer.add("data", list);
		if (path.equals("category"))
			answer.add("Ad", data.get("Ad"));
		return answer.toString();
	}
}
