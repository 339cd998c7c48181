/*
 * Stand-in for the app's content servers (config, lists, video info, accounts, comments), which can't be had here.
 * A small HTTP server on 127.0.0.1 that the JVM uses as its HTTP proxy, so every URL the code names (host or fixed IP)
 * reaches it unchanged. It answers by host and path from the files under stubs/data/<host>/<path> and computes the
 * answers that depend on the request (see Computed). It sends a Date header: the app reads server time from it.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class ContentServer {
    private static HttpServer server;
    static File data = new File(System.getProperty("stubs.data", "stubs/data"));

    private ContentServer() {
    }

    /** Starts the server once per JVM and makes it the JVM's HTTP proxy; returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ContentServer::handle);
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        return port;
    }

    /** Stops proxying through the server, as if the network were unreachable for plain HTTP. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        Map<String, String> params = parse(uri.getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        }
        byte[] body;
        int status = 200;
        String computed = Computed.answer(host, URLDecoder.decode(path, "UTF-8"), params);
        if (computed != null) {
            body = computed.getBytes(StandardCharsets.UTF_8);
        } else {
            File f = find(host, URLDecoder.decode(path, "UTF-8"));
            if (f == null) {
                status = 404;
                if (Boolean.getBoolean("stubs.log404")) {
                    System.err.println("stubs.server 404: " + ex.getRequestMethod() + " " + uri);
                }
                body = "{\"errcode\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                body = Files.readAllBytes(f.toPath());
            }
        }
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Date", http.format(new Date()));
        ex.getResponseHeaders().set("Content-Type", type(path));
        Computed.takeHeaders().forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The data file for a host and path: the path itself, or index.json in a folder. */
    static File find(String host, String path) {
        File f = new File(new File(data, host == null ? "" : host), path);
        if (f.isDirectory()) {
            f = new File(f, "index.json");
        }
        return f.isFile() ? f : null;
    }

    static String read(String host, String path) throws IOException {
        File f = find(host, path);
        return f == null ? null : new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static String type(String path) {
        if (path.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        }
        if (path.endsWith(".jpg") || path.endsWith(".png")) {
            return "image/" + path.substring(path.lastIndexOf('.') + 1);
        }
        return path.endsWith(".json") || !path.contains(".") ? "application/json; charset=utf-8" : "application/octet-stream";
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
