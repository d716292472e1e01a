package ir.garvalix.bayan;

import fileserver.FileServer;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

/**
 * Points the hosts of every http and https URL at the stand-in FileServer on this machine, the way a
 * hosts file would (the URLs in the code stay as written): http(s)://host/path is fetched from
 * server-root/host/path. Once per JVM; each test gets a fresh server root.
 */
public final class LocalHosts {
    static FileServer server;
    static URL base;

    public static synchronized FileServer start() throws IOException {
        if (server == null) {
            server = new FileServer(Files.createTempDirectory("hosts").toFile(), 0);
            base = new URL("http://127.0.0.1:" + server.port() + "/");
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") || protocol.equals("https") ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    // base's own (default) handler opens the connection, with the host in the path
                    return new URL(base, "/" + u.getHost() + u.getFile()).openConnection();
                }
            } : null);
        }
        return server;
    }

    /** Writes a file that the stand-in serves as url. */
    public static File put(String url, byte[] content) throws IOException {
        String path = url.replaceFirst("^https?://", "");
        File f = new File(start().root, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content);
        return f;
    }
}
