// Stand-in for the app's server (the PHP under /qvdi/android/ on the fixed host names, which
// can't be had). It listens on 127.0.0.1, port 80 and port 443 (https, with stubs/server.p12),
// answers by the request path's last part, keeps its data in plain collections seeded from
// stubs/seed.json, stores what the app sends, and puts the mail the real server would send into
// an outbox that tests read. stubs/hosts maps every host name of the code to 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
	public static final String DIR = "stubs/";
	public static final String PASSWORD = "changeit";
	private static final Object LOCK = new Object();
	private static Map<String, List<Map<String, String>>> tables;
	private static final List<Map<String, String>> outbox = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stand-in server on 127.0.0.1:80 and :443");
	}

	/** Starts the server once per JVM; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (System.getProperty("qvdi.standin") != null) {
			return;
		}
		reset();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", StandInServer::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(DIR + "server.p12")) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", StandInServer::handle);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
		System.setProperty("qvdi.standin", "started");
	}

	/** Puts the data back to the seed and empties the outbox. */
	public static void reset() throws IOException {
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(DIR + "seed.json"), StandardCharsets.UTF_8)) {
			Map<String, List<Map<String, String>>> seed = new Gson().fromJson(in,
					new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>() {}.getType());
			synchronized (LOCK) {
				tables = seed;
				outbox.clear();
			}
		}
	}

	/** The rows of a table, for tests to read or change. */
	public static List<Map<String, String>> table(String name) {
		synchronized (LOCK) {
			return tables.computeIfAbsent(name, k -> new ArrayList<>());
		}
	}

	/** The mails sent so far: to, subject, body. */
	public static List<Map<String, String>> outbox() {
		synchronized (LOCK) {
			return new ArrayList<>(outbox);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			String folder = path.substring(0, path.lastIndexOf('/'));
			folder = folder.substring(folder.lastIndexOf('/') + 1);
			Map<String, String> p = new HashMap<>();
			parse(exchange.getRequestURI().getRawQuery(), p);
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			if (name.endsWith(".php")) {
				Object reply;
				synchronized (LOCK) {
					reply = Endpoints.answer(name.substring(0, name.length() - 4), p);
				}
				send(exchange, 200, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
			} else {
				File file = new File(DIR + "files/" + folder + "/" + name);
				if (name.isEmpty() || name.contains("..") || !file.isFile()) {
					send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
				} else {
					// Images go out as plain bytes: the app reads them with URL.getContent(), which
					// hands back a stream only for a type that no content handler claims.
					send(exchange, 200, name.endsWith(".html") ? "text/html" : "application/octet-stream",
							Files.readAllBytes(file.toPath()));
				}
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void parse(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static void mail(String to, String subject, String body) {
		Map<String, String> mail = new LinkedHashMap<>();
		mail.put("to", to);
		mail.put("subject", subject);
		mail.put("body", body);
		outbox.add(mail);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static List<Map<String, String>> rows(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	static Map<String, String> find(String table, String column, String value) {
		for (Map<String, String> row : rows(table)) {
			if (value != null && value.equals(row.get(column))) {
				return row;
			}
		}
		return null;
	}

	/** The next id of a table's id column. */
	static String nextId(String table, String column) {
		int max = 0;
		for (Map<String, String> row : rows(table)) {
			max = Math.max(max, Integer.parseInt(row.get(column)));
		}
		return String.valueOf(max + 1);
	}

	static Map<String, Object> reply(int success, String message) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("success", success);
		reply.put("message", message);
		return reply;
	}

	static List<Map<String, String>> copy(List<Map<String, String>> rows) {
		return rows == null ? Collections.emptyList() : new ArrayList<>(rows);
	}
}
