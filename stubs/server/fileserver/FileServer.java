// Stand-in for the servers the app downloads from, which can't be had here: the recitation audio hosts,
// the Uthman page hosts, the news zips and images of push messages, and the ad network's callback.
// A small HTTP server on this machine that serves ROOT/<host>/<path> for a request of
// http(s)://<host>/<path> (the host comes from the request's absolute URI or its Host header, or, on
// 127.0.0.1, from the path: http://127.0.0.1:PORT/<host>/<path>), answers
// 404 for a missing file, and takes POSTs (answer "ok") into a list. Start it by hand with
//   java stubs/server/fileserver/FileServer.java ROOT PORT
// Tests start it in-process and point the URLs' hosts at it (see src/test/.../LocalHosts).
package fileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileServer {
    public final HttpServer server;
    public final File root;
    /** "host/path body" of each POST, in order. */
    public final List<String> posts = Collections.synchronizedList(new ArrayList<String>());

    public FileServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
        // asked on this machine's own address, the host is the path's first part: /<host>/<path>
        String path = host == null || host.equals("127.0.0.1") || host.equals("localhost")
                ? uri.getPath().substring(1) : host + uri.getPath();
        if (ex.getRequestMethod().equals("POST")) {
            posts.add(path + " " + new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            send(ex, 200, "ok".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(root, path);
        if (path.contains("..") || !file.isFile()) {
            send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, Files.readAllBytes(file.toPath()));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        FileServer s = new FileServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + s.root.getAbsolutePath() + " on http://127.0.0.1:" + s.port());
    }
}
