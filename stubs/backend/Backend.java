// Replacement for the app's PHP backend: a small in-process HTTP server (127.0.0.1:8976) that
// answers /app/index.php?c=..&a=.. from an in-memory store seeded from stubs/seed.json, and serves
// the update download (/download/...) and uploaded pictures (/img/...).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    static final int PORT = 8976;
    /** Set once this JVM's server listens; other class loaders (e.g. Robolectric sandboxes) see it too. */
    private static final String FLAG = "backend.running";
    private static final byte[] APK = "JIPIN UPDATE PLACEHOLDER - not an Android package\n".getBytes(UTF_8);
    private static HttpServer server;
    private static Store store;

    private Backend() {
    }

    /** Starts the server once per JVM and loads the seed. */
    public static synchronized void start() {
        if (server != null || System.getProperty(FLAG) != null) return;
        Store s = new Store();
        s.load(seed());
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("port " + PORT + " is in use", e);
        }
        store = s;
        server.createContext("/", Backend::handle);
        server.start();
        System.setProperty(FLAG, "" + PORT);
    }

    /** Reloads the seed into the store (through the server when another class loader owns it). */
    public static synchronized void reset() {
        if (server != null) {
            store.load(seed());
        } else if (System.getProperty(FLAG) != null) {
            try (InputStream in = new URL("http://127.0.0.1:" + PORT + "/__reset").openStream()) {
                in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            start();
        }
    }

    private static String seed() {
        String hosts = System.getProperty("jdk.net.hosts.file");
        Path p = hosts == null ? null : Paths.get(hosts).resolveSibling("seed.json");
        if (p == null || !Files.exists(p)) p = Paths.get("stubs", "seed.json");
        try {
            return Files.readString(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
            byte[] body;
            int code = 200;
            if (path.startsWith("/download/")) {
                // Every /download/ path answers the same short fixed text, sent with the Android
                // package content type, so a client that installs a real update download gets
                // nothing installable from here.
                body = APK;
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/img/")) {
                body = store.image(path.substring(5));
                type = "image/jpeg";
            } else if (path.endsWith("/index.php")) {
                Store.P p = new Store.P();
                parse(x.getRequestURI().getRawQuery(), p);
                parse(new String(x.getRequestBody().readAllBytes(), UTF_8), p);
                body = store.call(p).getBytes(UTF_8);
            } else if (path.equals("/__reset")) {
                store.load(seed());
                body = "ok".getBytes(UTF_8);
                type = "text/plain";
            } else {
                body = null;
            }
            if (body == null) {
                code = 404;
                body = "not found".getBytes(UTF_8);
                type = "text/plain";
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(code, body.length);
            x.getResponseBody().write(body);
        } finally {
            x.close();
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i != 0) into.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
