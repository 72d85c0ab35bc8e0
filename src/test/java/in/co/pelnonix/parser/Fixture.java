/*
 * Serves one fixed body over HTTP on a port the system picks on this machine, so parser tests get
 * exactly the answer they need. The constructor starts serving at once, url gives the address to
 * hand a parser, and close stops the server, which is why tests hold it in try-with-resources.
 */
package in.co.pelnonix.parser;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/** Answers every request with one given body, on this machine: for answers that the stand-in server's data has not. */
class Fixture implements AutoCloseable {
	private final HttpServer server;

	Fixture(String body) throws IOException {
		this(body, false);
	}

	/** With gzip, the body is sent gzip-encoded, as a server does for "Accept-Encoding: gzip". */
	Fixture(String body, boolean gzip) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			if (gzip) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				// Closing the gzip stream writes its trailer, so it has to end before toByteArray;
				// without that the client would read a truncated stream.
				try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
					out.write(bytes);
				}
				bytes = zipped.toByteArray();
				exchange.getResponseHeaders().set("Content-Encoding", "gzip");
			}
			// The length is taken after compression, so the client reads exactly the bytes sent.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	String url() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
