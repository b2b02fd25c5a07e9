package canteenserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the canteen's server, which can't be had here: a small in-memory HTTP server that
 * answers the app's CafeteriaClient calls in the ResponseData envelope (code 100 for success, the
 * other codes of the app's ErrorCode), working on the data of seed.json beside it.
 *
 * Start: {@code CanteenServer.start(port)} in-process (port 0 picks a free one), or main with the
 * port as its only argument.
 */
public class CanteenServer {
    static final int SUCCESS = 100;
    static final int AUTHOR_FAILED = 101;
    static final int NONE_TOKEN = 400;
    static final int TOKEN_EXPIRE = 401;
    static final int FAILED = 500;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A request the routes work on. */
    public static class Req {
        public String method;
        public String path;
        public Map<String, String> params = new HashMap<>();
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public String body;
        /** The signed-in user the token names; null on the routes that need none. */
        public JsonObject user;

        public long longParam(String name) {
            String v = params.containsKey(name) ? params.get(name) : query.get(name);
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
        }

        public String str(String name) {
            return params.containsKey(name) ? params.get(name) : query.get(name);
        }

        public JsonObject json() {
            return new JsonParser().parse(body == null || body.isEmpty() ? "{}" : body).getAsJsonObject();
        }
    }

    /** A refusal in the server's own words: answered as that code and message. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Handler {
        Object handle(Req req);
    }

    private static class Route {
        String method;
        Pattern pattern;
        List<String> names = new ArrayList<>();
        boolean open;
        Handler handler;
    }

    private final List<Route> routes = new ArrayList<>();
    public final Store store;
    private HttpServer http;

    public CanteenServer(Store store) {
        this.store = store;
        Routes.register(this);
    }

    /**
     * Adds a route. The path is the app's, with {name} for path parameters; an open route needs no
     * token.
     */
    public void route(String method, String path, boolean open, Handler handler) {
        Route r = new Route();
        r.method = method;
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            r.names.add(m.group(1));
            m.appendReplacement(sb, "([^/]+)");
        }
        m.appendTail(sb);
        r.pattern = Pattern.compile(sb.toString());
        r.open = open;
        r.handler = handler;
        routes.add(r);
    }

    public static CanteenServer start(int port) throws IOException {
        CanteenServer server = new CanteenServer(Store.fromSeed());
        server.listen(port);
        return server;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's server-address setting takes. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    req.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        req.body = read(ex.getRequestBody());

        JsonObject out = new JsonObject();
        int status = 200;
        try {
            Object data = dispatch(req);
            if (data instanceof byte[]) {
                // a route answering raw bytes (a file) is served as they are
                send(ex, 200, "application/octet-stream", (byte[]) data);
                return;
            }
            out.addProperty("code", SUCCESS);
            out.add("data", GSON.toJsonTree(data));
            out.addProperty("message", "");
        } catch (Refusal r) {
            out.addProperty("code", r.code);
            out.addProperty("message", r.getMessage());
        } catch (NoRoute n) {
            status = 404;
            out.addProperty("code", 404);
            out.addProperty("message", "no such call: " + req.method + " " + req.path);
        }
        send(ex, status, "application/json; charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static class NoRoute extends RuntimeException {
    }

    private Object dispatch(Req req) {
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (!r.method.equals(req.method) || !m.matches()) {
                continue;
            }
            for (int i = 0; i < r.names.size(); i++) {
                req.params.put(r.names.get(i), m.group(i + 1));
            }
            synchronized (store) {
                if (!r.open) {
                    String token = req.headers.get("token");
                    if (token == null || token.isEmpty()) {
                        throw new Refusal(NONE_TOKEN, "no token");
                    }
                    req.user = store.userByToken(token);
                    if (req.user == null) {
                        throw new Refusal(TOKEN_EXPIRE, "token expired");
                    }
                }
                return r.handler.handle(req);
            }
        }
        throw new NoRoute();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        CanteenServer server = start(Integer.parseInt(args[0]));
        System.out.println("canteen server stand-in at " + server.url());
    }

    static JsonElement tree(Object o) {
        return GSON.toJsonTree(o);
    }
}
