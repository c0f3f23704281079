// Stand-in for the promo-code (gift-code) server that GiftCodeManager asks at 203.0.113.10: a small
// local HTTP server. It checks each request's signature and always refuses the code, with a message
// that the game shows. Run it with `java com.pelvaza.server.GiftCodeServer PORT` and start the game
// with -Dshakytower.giftcode.host=127.0.0.1:PORT.
package com.pelvaza.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class GiftCodeServer {
	private final HttpServer server;

	public GiftCodeServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/auth_server/auther.php", this::handle);
	}

	/** Starts serving; returns the port. */
	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The answer to a signed request: "0:" and the gift code to accept, another code such as "1:" and a message to refuse. */
	protected String answer(String account, String code) {
		return "1:This promo code is not valid";
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
		String account = query.get("e"), code = query.get("k"), signature = query.get("s");
		// The client signs the account and the code (its first '-' left out) with the region's keys.
		boolean signed = account != null && code != null && signature != null
				&& md5Hex(md5Hex("4444") + account + code.replaceFirst("-", "") + md5Hex("5555")).substring(0, 4).equals(signature);
		byte[] body = (signed ? answer(account, code) : "2:Bad request").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static String md5Hex(String value) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		new GiftCodeServer(Integer.parseInt(args[0])).start();
	}
}
