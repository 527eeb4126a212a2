package com.dalvivex.steamloco.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the app's content server (stubs/): serves the files of one folder on 127.0.0.1,
 * for GET and POST alike, and answers "/" with the folder's file names. In a text file the mark
 * {server} stands for this server's own address, so the sample catalogue names it on any port.
 */
public class ContentServer {

	private final HttpServer server;
	private final Path root;

	public ContentServer(Path root, int port) throws IOException {
		this.root = root.toAbsolutePath().normalize();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address the app's setting path1 takes, ending in "/". */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		String path = exchange.getRequestURI().getPath();
		Path file = root.resolve(path.substring(1)).normalize();
		int status = 200;
		String type = "text/plain; charset=utf-8";
		byte[] body;
		if (path.equals("/")) {
			body = String.join("\n", root.toFile().list()).getBytes(StandardCharsets.UTF_8);
		} else if (file.startsWith(root) && Files.isRegularFile(file)) {
			body = Files.readAllBytes(file);
			if (isText(body)) {
				body = new String(body, StandardCharsets.UTF_8).replace("{server}", url())
						.getBytes(StandardCharsets.UTF_8);
			} else {
				// A plain byte stream: the JVM that hosts the app here reads it as the phone does.
				type = "application/octet-stream";
			}
		} else {
			status = 404;
			body = ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static boolean isText(byte[] body) {
		for (byte b : body) {
			if (b == 0) {
				return false;
			}
		}
		return true;
	}
}
