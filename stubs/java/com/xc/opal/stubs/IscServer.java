package com.xc.opal.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the permission (ISC) REST server, on 127.0.0.1:18089 (REST_SERVER_URL of the
 * settings). It authenticates the applications listed in isc-data.json (POST
 * /rest/appAuth/{appId}) and serves that file's org tree (GET /rest/org/root/{appId}, GET
 * /rest/org/childs/{appId}/{parentId}); until an application has authenticated, it answers
 * "_OPAL_APP_AUTH_FAIL".
 */
public class IscServer {

	public static final int PORT = 18089;
	private static final ObjectMapper JSON = new ObjectMapper();

	private final HttpServer server;
	private final JsonNode data;
	private final Set<String> authenticated = new HashSet<String>();
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private IscServer() throws IOException {
		try (InputStream in = IscServer.class.getResourceAsStream("/isc-data.json")) {
			data = JSON.readTree(in);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/rest/", this::handle);
	}

	public static IscServer start() throws IOException {
		IscServer isc = new IscServer();
		isc.server.start();
		return isc;
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Each request served, as "METHOD path -> answer's message".
	 */
	public List<String> requests() {
		return requests;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String[] parts = path.substring("/rest/".length()).split("/");
		Map<String, Object> answer;
		if ("POST".equals(exchange.getRequestMethod()) && parts.length == 2 && "appAuth".equals(parts[0])) {
			answer = authenticate(parts[1]);
		} else if (parts.length >= 3 && "org".equals(parts[0])) {
			answer = authenticated.contains(parts[2]) ? org(parts) : result(false, "_OPAL_APP_AUTH_FAIL", null);
		} else {
			answer = result(false, "no such service: " + path, null);
		}
		requests.add(exchange.getRequestMethod() + " " + path + " -> " + answer.get("message"));
		byte[] body = JSON.writeValueAsBytes(answer);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized Map<String, Object> authenticate(String appId) {
		for (JsonNode application : data.get("applications")) {
			if (application.asText().equals(appId)) {
				authenticated.add(appId);
				return result(true, "authenticated", null);
			}
		}
		return result(false, "unknown application: " + appId, null);
	}

	private Map<String, Object> org(String[] parts) {
		if ("root".equals(parts[1]) && parts.length == 3) {
			for (JsonNode org : data.get("orgs")) {
				if (org.get("parentId").isNull()) {
					return result(true, null, org);
				}
			}
		} else if ("childs".equals(parts[1]) && parts.length == 4) {
			List<Map<String, String>> children = new ArrayList<Map<String, String>>();
			boolean known = false;
			for (JsonNode org : data.get("orgs")) {
				known |= org.get("id").asText().equals(parts[3]);
				if (parts[3].equals(org.get("parentId").asText(null))) {
					Map<String, String> node = new LinkedHashMap<String, String>();
					node.put("id", org.get("id").asText());
					node.put("text", org.get("orgName").asText());
					children.add(node);
				}
			}
			if (known) {
				return result(true, null, children);
			}
			return result(false, "no such org: " + parts[3], null);
		}
		return result(false, "no such service", null);
	}

	private static Map<String, Object> result(boolean success, String message, Object returnObject) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("success", success);
		result.put("message", message);
		result.put("returnObject", returnObject);
		return result;
	}
}
