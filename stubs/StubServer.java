// Stand-in for the app's servers at 203.0.113.x, so that no request leaves this machine. The app reaches it
// through Java's HTTP proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>) and it answers:
// - the content server: a GET for Constants.strBaseUrl + path serves that path from the folder given, else 404;
// - the gateway's track look-up (RId=GTLA&m::p3=<ISRC>): that track's line of stubs/tracks.txt, or nothing.
// Run it from the project's root: java stubs/StubServer.java <port> <folder>
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {

    private static final String CONTENT = "/content/";

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            if (query != null && query.contains("RId=GTLA&m::p3=")) {
                String isrc = query.substring(query.indexOf("m::p3=") + 6);
                body = new byte[0];
                for (String line : Files.readAllLines(Paths.get("stubs/tracks.txt"))) {
                    if (line.startsWith(isrc + "|")) {
                        body = line.getBytes(StandardCharsets.UTF_8);
                    }
                }
            } else if (path.startsWith(CONTENT)) {
                Path file = folder.resolve(path.substring(CONTENT.length()));
                if (Files.isRegularFile(file)) {
                    body = Files.readAllBytes(file);
                }
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }
}
