/*
 * Stand-in for the weather service's feed server, which can't be reached from here.
 * It serves the files of one folder over HTTP on this machine: GET /<name> answers with
 * the bytes of <folder>/<name>, or 404 when there is no such file. It holds no data of
 * its own; what a run puts in the folder is what the app downloads.
 *
 * Run: java stubs/FeedServer.java 8090 src/main/res/raw
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {

	public static HttpServer baslat(int port, final File klasor) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			File dosya = new File(klasor, new File(exchange.getRequestURI().getPath()).getName());
			if (dosya.isFile()) {
				byte[] icerik = Files.readAllBytes(dosya.toPath());
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(200, icerik.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(icerik);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		baslat(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("FeedServer: http://localhost:" + args[0] + "/ serves " + args[1]);
	}
}
