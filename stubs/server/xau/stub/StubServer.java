package xau.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on the JDK's own
 * com.sun.net.httpserver, listening on 127.0.0.1, keeping everything in memory. Each area of the
 * API registers its endpoints from its own *Routes class. Paths match without regard to case, as
 * the real server's routes do. Bodies are JSON through Gson, with the field names the app's request
 * and response classes use.
 *
 * Run alone: java ... xau.stub.StubServer [port]. Tests call StubServer.shared(), which starts one
 * server per JVM on a free port and points the app at it (system property xau.server).
 */
public final class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One endpoint: returns the object to send as JSON, or throws Failure. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Ends a request with a status code and a JSON body. */
    public static final class Failure extends Exception {
        final int status;
        final Object body;

        public Failure(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    /** A raw response (file contents) instead of JSON. */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final byte[] body;
        final HttpExchange exchange;

        Request(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(key), decode(value));
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public <T> T json(Class<T> type) {
            return GSON.fromJson(new String(body, StandardCharsets.UTF_8), type);
        }

        public String query(String name) {
            return query.get(name);
        }

        public int intQuery(String name, int fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        /** The token of the Authorization header, with or without its "Bearer " prefix. */
        public String token() {
            String value = header("Authorization");
            if (value == null) {
                return null;
            }
            return value.regionMatches(true, 0, "Bearer ", 0, 7) ? value.substring(7).trim() : value.trim();
        }

        /** The user the token belongs to, or a 401 failure. */
        public Store.User user() throws Failure {
            Store.User user = store.userByToken(token());
            if (user == null) {
                throw new Failure(401, Map.of("success", false, "message", "未登录或登录已过期"));
            }
            return user;
        }

        public String baseUrl() {
            return "http://127.0.0.1:" + port + "/";
        }
    }

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;
    public int port;

    private static StubServer shared;

    public StubServer() {
        AuthRoutes.register(this);
        CommonRoutes.register(this);
        KeyBarRoutes.register(this);
        SignalRoutes.register(this);
        TalkRoutes.register(this);
        ProfileRoutes.register(this);
    }

    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path.toLowerCase(Locale.ROOT), handler);
    }

    public StubServer start(int wantedPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
        port = server.getAddress().getPort();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** One server for the whole JVM; the app reads its address from the xau.server property, and the avatar demo's base URL from xau.avatars. */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = new StubServer().start(0);
            System.setProperty("xau.server", "http://127.0.0.1:" + shared.port + "/");
            System.setProperty("xau.avatars", "http://127.0.0.1:" + shared.port + "/images/");
        }
        return shared;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            body = buffer.toByteArray();
        }
        Request request = new Request(exchange, body);
        Handler handler = routes.get(request.method + " " + request.path.toLowerCase(Locale.ROOT));
        if (handler == null) {
            handler = routes.get(request.method + " " + prefixOf(request.path));
        }
        int status = 200;
        Object result;
        try {
            if (handler == null) {
                throw new Failure(404, Map.of("success", false, "message", "Not found: " + request.path));
            }
            result = handler.handle(request);
        } catch (Failure failure) {
            status = failure.status;
            result = failure.body;
        } catch (Exception e) {
            status = 500;
            result = Map.of("success", false, "message", String.valueOf(e));
        }
        byte[] bytes;
        String type;
        if (result instanceof Raw) {
            bytes = ((Raw) result).bytes;
            type = ((Raw) result).contentType;
        } else {
            bytes = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Routes registered as "/dir/*" serve every path under /dir/. */
    private static String prefixOf(String path) {
        int slash = path.lastIndexOf('/');
        return path.substring(0, slash + 1).toLowerCase(Locale.ROOT) + "*";
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + server.port + "/");
    }
}
