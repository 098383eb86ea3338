package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the two servers the SDK talks to: the platform server (api.sdk.example) and the
 * fusion server (api.gameservice.example). They are sign-in and billing servers that can't be
 * had here. It listens on 127.0.0.1; the SDK reaches it through the JVM's proxy setting
 * (http.proxyHost / http.proxyPort), and every request is dispatched on its host and path.
 * Everything is kept in memory and every reply is computed from the request. Orders stay unpaid
 * unless a caller marks one paid (markPaid) or pays it with coins a caller gave (Account.info).
 *
 * Start: java standin.StandInServer [port] [ifOpenSelf]
 */
public class StandInServer {
    public static final String PLATFORM = "api.sdk.example";
    public static final String FUSION = "api.gameservice.example";

    /** One request as the routes see it: host, path and the posted form (or query) parameters. */
    public static class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;

        Request(String host, String path, Map<String, String> params) {
            this.host = host;
            this.path = path;
            this.params = params;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** Answers one request; the returned text is the reply body. */
    public interface Route {
        String handle(Request request) throws Exception;
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public void route(String host, String path, Route route) {
        routes.put(host + path, route);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        AccountRoutes.register(s);
        FusionRoutes.register(s);
        PayRoutes.register(s);
        GiftRoutes.register(s);
        ServiceRoutes.register(s);
        UpdateRoutes.register(s);
        UserRoutes.register(s);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    /** Points this JVM's HTTP proxy setting at the stand-in. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        Map<String, String> params = new HashMap<>();
        parseForm(uri.getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Route route = routes.get(host + uri.getPath());
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (route == null) {
                status = 404;
                body = ("no such path: " + host + uri.getPath()).getBytes(StandardCharsets.UTF_8);
            } else {
                String text = route.handle(new Request(host, uri.getPath(), params));
                if (text.startsWith("<")) {
                    type = "text/html; charset=utf-8";
                }
                body = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) {
            s.store.ifOpenSelf = args[1];
        }
        System.out.println("stand-in servers on 127.0.0.1:" + s.port());
    }
}
