/*
 * Stand-in for the management server (outside code, not rebuilt here): HTTPS on localhost with the key in
 * stubs/server/aiemmcom.p12, whose certificate the app ships as res/raw/aiemmcom. Keeps devices, tokens,
 * package lists, system info and log lines in memory and prints each request.
 * Run from the project folder: java stubs/java/com/allarex/server/ManagementServer.java [port]
 */
package com.allarex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ManagementServer implements HttpHandler {

	static final char[] PASSWORD = "aiemmcom".toCharArray();
	static final Pattern DEVICE = Pattern.compile("\"device\"\\s*:\\s*\"([^\"]*)\"");

	public final Set<String> devices = Collections.synchronizedSet(new HashSet<>());
	public final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<>());
	public final Map<String, String> apps = Collections.synchronizedMap(new HashMap<>());
	public final Map<String, String> systemInfo = Collections.synchronizedMap(new HashMap<>());
	public final List<String> logLines = Collections.synchronizedList(new ArrayList<>());
	public HttpsServer server;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
		start(port);
		System.out.println("Management server at https://localhost:" + port);
	}

	public static ManagementServer start(int port) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/server/aiemmcom.p12")) {
			keyStore.load(in, PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keyStore, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		ManagementServer management = new ManagementServer();
		management.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		management.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		management.server.createContext("/", management);
		management.server.start();
		return management;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String device = tokens.get(exchange.getRequestHeaders().getFirst("Token"));
		Matcher matcher = DEVICE.matcher(body);
		String claimed = matcher.find() ? matcher.group(1) : null;
		String reply = "ok";
		int status = 200;
		if (path.equals("/provision") && claimed != null)
			devices.add(claimed);
		else if (path.equals("/login") && devices.contains(claimed)) {
			reply = UUID.randomUUID().toString();
			tokens.put(reply, claimed);
		} else if (path.equals("/log"))
			logLines.add(body);
		else if (device == null) {
			status = 403;
			reply = "refused";
		} else if (path.equals("/sysinfo"))
			systemInfo.put(device, body);
		else if (path.equals("/apps"))
			apps.put(device, body);
		else if (path.equals("/apps/delete"))
			apps.remove(device);
		else
			status = 404;
		System.out.println(exchange.getRequestMethod() + " " + path + " " + body + " -> " + status);
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}
}
