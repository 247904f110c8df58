/*
 * Stand-in for the feed host that the app's fixed addresses name, which can't be had here: a
 * small HTTP server on 127.0.0.1 that answers each feed request from a folder of RSS files, the
 * last part of the request's path naming the file (/reuters/INtopNews gives INtopNews.xml), and
 * 404 for a feed the folder lacks. start() also points the JVM's HTTP proxy at it, so that the
 * app's fixed addresses reach it unchanged.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FeedServer implements HttpHandler {

	private final File folder;
	private final HttpServer server;

	private FeedServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Serves the feeds in folder on a free port, and sends the JVM's HTTP requests to it. */
	public static FeedServer start(File folder) throws IOException {
		FeedServer feeds = new FeedServer(folder);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(feeds.server.getAddress().getPort()));
		return feeds;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File feed = new File(folder, path.substring(path.lastIndexOf('/') + 1) + ".xml");
		byte[] body = feed.isFile() ? Files.readAllBytes(feed.toPath()) : null;
		exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=utf-8");
		exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		}
		exchange.close();
	}
}
