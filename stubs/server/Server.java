package server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * The replacement of the app's own server, which can't be had (README, stand-ins). It answers the
 * endpoints that the app calls, from what the app sends and what it has stored: state lives in
 * memory while it runs (Store), seeded from stubs/server/seed.json. It listens on 127.0.0.1 only.
 * <p>
 * java server.Server PORT starts it; the app finds it through the system property renvalia.server
 * (http://127.0.0.1:PORT), which connect.C and com.kf5.sdk.ConstantsYC read.
 * Each part of the app has its own file of handlers, registered below.
 */
public final class Server {

    /** A handler answers one request: a JsonElement or String is sent as JSON, a byte[] as a file. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final Map<String, Handler> EXACT = new TreeMap<>();
    private static final Map<String, Handler> PREFIX = new TreeMap<>();

    /** Its own address, http://127.0.0.1:PORT: the base of every address it answers with. */
    public static String base;

    private Server() {
    }

    /** Answers the path (exactly, a trailing '?' or '/' aside). */
    public static void on(String path, Handler handler) {
        if (EXACT.put(normal(path), handler) != null) {
            throw new IllegalStateException("two handlers for " + path);
        }
    }

    /** Answers every path that starts with this one (ids written into the path: req.rest). */
    public static void under(String path, Handler handler) {
        if (PREFIX.put(normal(path), handler) != null) {
            throw new IllegalStateException("two handlers under " + path);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port);
        System.out.println("server replacement: listening on " + base);
    }

    /** Starts it on 127.0.0.1:port (0: any free port) and returns the server; base is its address. */
    public static synchronized HttpServer start(int port) throws IOException {
        if (EXACT.isEmpty()) {
            Store.load();
            Files.register();
            Start.register();
            CarFiles.register();
            Centre.register();
            OilCard.register();
            Shop.register();
            Mall.register();
            Circles.register();
            Nearby.register();
            Partner.register();
            Driving.register();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", Server::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return http;
    }

    private static String normal(String path) {
        String p = path.replaceAll("/{2,}", "/");
        while (p.length() > 1 && (p.endsWith("?") || p.endsWith("/"))) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = normal(exchange.getRequestURI().getRawPath());
        Object answer;
        int status = 200;
        Req req = null;
        try {
            req = Req.read(exchange, path);
            Handler handler = EXACT.get(path);
            if (handler == null) {
                String best = null;
                for (String prefix : PREFIX.keySet()) {
                    if ((path.equals(prefix) || path.startsWith(prefix + "/")) && (best == null || prefix.length() > best.length())) {
                        best = prefix;
                    }
                }
                if (best != null) {
                    handler = PREFIX.get(best);
                    req.rest = path.length() > best.length() ? path.substring(best.length() + 1) : "";
                }
            }
            if (handler == null) {
                status = 404;
                answer = Ans.fail("no such address: " + path);
                System.out.println("server replacement: 404 " + exchange.getRequestMethod() + " " + path);
            } else {
                answer = handler.handle(req);
            }
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.out.println("server replacement: error at " + path + "\n" + trace);
            status = 500;
            answer = Ans.fail(String.valueOf(e.getMessage()));
        }
        byte[] body;
        String type;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = new String(body, 0, Math.min(body.length, 15), StandardCharsets.UTF_8).startsWith("<!DOCTYPE html") ? "text/html;charset=utf-8" : Files.type(path);
        } else {
            body = (answer instanceof JsonElement ? Ans.GSON.toJson((JsonElement) answer) : String.valueOf(answer))
                    .getBytes(StandardCharsets.UTF_8);
            type = answer instanceof String && ((String) answer).startsWith("<") ? "text/html;charset=utf-8" : "application/json;charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (req != null) {
            status = status == 200 ? req.answerStatus : status;
            for (Map.Entry<String, String> header : req.answerHeaders.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
        }
        if (req != null && req.newSession != null) {
            exchange.getResponseHeaders().add("Set-Cookie", Req.SESSION + "=" + req.newSession + "; Path=/; HttpOnly");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Where uploads are kept while it runs. */
    static File uploads() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "renvalia-server-uploads");
        dir.mkdirs();
        return dir;
    }
}
