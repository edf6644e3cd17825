package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement of the app's own server: one request as the app sent it. Its parameters
 * are the query's, then the form's or multipart's fields, then a JSON body's top-level members;
 * a multipart file is kept (Files) and its field's value is the address it is served under.
 */
public final class Req {
    public final String method;
    public final String path;
    /** What follows the registered prefix of a Server.under handler ("" for none). */
    public String rest = "";
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart files: field name to the address it is served under. */
    public final Map<String, String> files = new LinkedHashMap<>();
    /** The body as text (empty for multipart), and as JSON where it is JSON. */
    public final String body;
    public final JsonElement json;
    /** The body's bytes as sent (an OSS put's content). */
    public byte[] raw = new byte[0];
    /** Every kept file of each multipart field, in order (a field sent with several files). */
    public final Map<String, List<String>> fileLists = new LinkedHashMap<>();
    /** Headers to answer with (OSS answers: ETag, x-oss-request-id, an XML content type). */
    public final Map<String, String> answerHeaders = new LinkedHashMap<>();
    /** The status to answer with when not 200 (an OSS error). */
    public int answerStatus = 200;
    /** The session cookie's name; a sign-in starts a session, which names the member on later requests that send none. */
    static final String SESSION = "RSESSION";
    private static final Map<String, String> SESSIONS = new java.util.concurrent.ConcurrentHashMap<>();
    /** The member of the session cookie that came with the request ("" when none). */
    private String sessionMember = "";
    /** A session started by this request, sent back as a cookie. */
    String newSession;

    private Req(String method, String path, String body, JsonElement json) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.json = json;
    }

    static Req read(HttpExchange exchange, String path) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        boolean multipart = type.startsWith("multipart/");
        String text = multipart ? "" : new String(raw, StandardCharsets.UTF_8);
        JsonElement json = null;
        String trimmed = text.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                json = new JsonParser().parse(trimmed);
            } catch (RuntimeException notJson) {
                json = null;
            }
        }
        Req req = new Req(exchange.getRequestMethod(), path, text, json);
        req.raw = raw;
        for (String cookie : String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && SESSION.equals(pair[0]) && SESSIONS.containsKey(pair[1])) {
                req.sessionMember = SESSIONS.get(pair[1]);
            }
        }
        req.form(exchange.getRequestURI().getRawQuery());
        if (multipart) {
            req.multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                if (!req.params.containsKey(e.getKey())) {
                    req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (!trimmed.isEmpty() && !type.startsWith("application/octet-stream") && !type.startsWith("image/") && !type.startsWith("video/")) {
            req.form(text);
        }
        System.out.println("server replacement: " + req.method + " " + path + " " + req.params);
        return req;
    }

    /** The parameter, or "" when it was not sent. */
    public String p(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /** The first of these parameters that was sent with a value, or "". */
    public String first(String... names) {
        for (String name : names) {
            if (!p(name).isEmpty()) {
                return p(name);
            }
        }
        return "";
    }

    public boolean has(String name) {
        return !p(name).isEmpty();
    }

    /** A whole-number parameter, or the default when it is missing or not a number. */
    public int i(String name, int otherwise) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public double d(String name, double otherwise) {
        try {
            return Double.parseDouble(p(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The signed-in member's id as the app sends it (Url_suffix: cardid and memberid), else the session's (a sign-in starts one), or "". */
    public String member() {
        String sent = first("memberid", "memberId", "cardid", "cardId", "userId", "userid", "member_id");
        return sent.isEmpty() ? sessionMember : sent;
    }

    /** Starts a session for this member (a sign-in): the answer carries its cookie. */
    public void startSession(String memberId) {
        newSession = Store.newId() + Long.toHexString(System.nanoTime());
        SESSIONS.put(newSession, memberId);
    }

    /** The JSON body as an object (empty when none). */
    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private void form(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!params.containsKey(key) || params.get(key).isEmpty()) {
                params.put(key, value);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void multipart(byte[] raw, String boundary) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2;
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(raw, contentStart, content, 0, content.length);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                String address = Files.keep(fileName, content);
                files.put(name, address);
                params.put(name, address);
                fileLists.computeIfAbsent(name, k -> new ArrayList<>()).add(address);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
