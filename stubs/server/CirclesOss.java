package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the replacement of the app's own server: the Aliyun OSS bucket "renvalia-upload" that
 * publics.alioss (OssService) uploads pictures and videos to. Given renvalia.server, AliOssUtils
 * makes the next port of this server's (listen()) the served OSS SDK's (2.9.5) proxy for the
 * bucket's own domain (renvalia-upload.oss-cn-beijing.aliyuncs.com): an object's requests arrive as
 * /KEY (OssService's keys: videos/app/circles/NAME). With an IP endpoint that SDK would send them to
 * //KEY, which com.sun.net.httpserver refuses. This server's own port answers the same requests
 * path-style (/renvalia-upload/KEY) and by key (/videos/...), and serves the objects. What the SDK
 * sends and reads: a put (PUT, ETag header); a multipart upload (POST ?uploads answers an
 * InitiateMultipartUploadResult with the UploadId; PUT ?partNumber&uploadId answers the part's ETag;
 * POST ?uploadId answers a CompleteMultipartUploadResult whose Location is where the object is
 * served; GET ?uploadId lists the parts uploaded so far; DELETE ?uploadId aborts) and
 * x-oss-hash-crc64ecma, which the SDK compares with its own when asked to. An object is kept
 * (Files) and served back at its Location, on this server.
 */
final class CirclesOss {
    private CirclesOss() {
    }

    static final String BUCKET = "renvalia-upload";

    /** Object key to its kept file's path (/files/NAME). */
    private static final Map<String, String> OBJECTS = new ConcurrentHashMap<>();
    /** Object key to the path it is served at (/KEY, or /renvalia-upload/KEY when it came path-style). */
    private static final Map<String, String> SERVED = new ConcurrentHashMap<>();
    /** Upload id to its parts (part number to content). */
    private static final Map<String, TreeMap<Integer, byte[]>> UPLOADS = new ConcurrentHashMap<>();
    private static final Map<String, String> UPLOAD_KEYS = new ConcurrentHashMap<>();

    static void register() {
        Server.under("/" + BUCKET, req -> answer(req, URLDecoder.decode(req.rest, "UTF-8"), "/" + BUCKET + "/"));
        Server.under("/videos", req -> answer(req, "videos/" + URLDecoder.decode(req.rest, "UTF-8"), "/"));
        Thread listener = new Thread(CirclesOss::listen, "oss-listener");
        listener.setDaemon(true);
        listener.start();
    }

    /** One request to the bucket: what was sent, and the status and headers to answer with. */
    static final class Call {
        final String method;
        final Map<String, String> params;
        final byte[] raw;
        final Map<String, String> answerHeaders = new java.util.LinkedHashMap<>();
        int answerStatus = 200;

        Call(String method, Map<String, String> params, byte[] raw) {
            this.method = method;
            this.params = params;
            this.raw = raw;
        }

        String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        int i(String name, int otherwise) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    private static Object answer(Req req, String key, String base) throws Exception {
        Call call = new Call(req.method, req.params, req.raw);
        Object body = handle(call, key, base);
        req.answerHeaders.putAll(call.answerHeaders);
        req.answerStatus = call.answerStatus;
        return body;
    }

    /**
     * The bucket's domain as the SDK reaches it: AliOssUtils makes the next port of this server's
     * (127.0.0.1) the SDK's proxy. A plain HTTP/1.1 listener, since the SDK reads the answer's
     * headers by their exact names ("Content-Type"), which com.sun.net.httpserver rewrites
     * ("Content-type"); requests come in absolute form (http://renvalia-upload.DOMAIN/KEY?QUERY).
     */
    private static void listen() {
        try {
            while (Server.base == null) {
                Thread.sleep(50);
            }
            int port = Integer.parseInt(Server.base.substring(Server.base.lastIndexOf(':') + 1)) + 1;
            java.net.ServerSocket socket = new java.net.ServerSocket(port, 50, java.net.InetAddress.getByName("127.0.0.1"));
            System.out.println("server replacement: OSS bucket " + BUCKET + " (proxy) on 127.0.0.1:" + port);
            while (true) {
                java.net.Socket connection = socket.accept();
                Thread t = new Thread(() -> serve(connection), "oss-connection");
                t.setDaemon(true);
                t.start();
            }
        } catch (Exception e) {
            System.out.println("server replacement: OSS listener stopped: " + e);
        }
    }

    private static void serve(java.net.Socket connection) {
        try (java.net.Socket c = connection) {
            java.io.InputStream in = new java.io.BufferedInputStream(c.getInputStream());
            java.io.OutputStream out = c.getOutputStream();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                String[] request = line.split(" ");
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                    }
                }
                byte[] raw = new byte[Integer.parseInt(headers.getOrDefault("Content-Length", "0"))];
                for (int n = 0; n < raw.length; ) {
                    int r = in.read(raw, n, raw.length - n);
                    if (r < 0) {
                        return;
                    }
                    n += r;
                }
                java.net.URI uri = java.net.URI.create(request[1]);
                Map<String, String> params = new java.util.LinkedHashMap<>();
                if (uri.getRawQuery() != null) {
                    for (String pair : uri.getRawQuery().split("&")) {
                        int eq = pair.indexOf('=');
                        params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                String key = URLDecoder.decode(uri.getRawPath(), "UTF-8").replaceFirst("^/+", "");
                System.out.println("server replacement: OSS " + request[0] + " /" + key + " " + params);
                Call call = new Call(request[0], params, raw);
                Object body;
                try {
                    body = handle(call, key, "/");
                } catch (Exception e) {
                    call.answerStatus = 500;
                    body = error(call, "InternalError", String.valueOf(e));
                }
                byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
                StringBuilder head = new StringBuilder("HTTP/1.1 " + call.answerStatus + (call.answerStatus == 200 ? " OK" : " Error") + "\r\n");
                if (!call.answerHeaders.containsKey("Content-Type")) {
                    call.answerHeaders.put("Content-Type", body instanceof byte[] ? Files.type(key) : "text/plain");
                }
                for (Map.Entry<String, String> h : call.answerHeaders.entrySet()) {
                    head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
                }
                head.append("Content-Length: ").append(bytes.length).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            }
        } catch (Exception e) {
            System.out.println("server replacement: OSS connection: " + e);
        }
    }

    private static String readLine(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            if (b == '\n') {
                String s = new String(line.toByteArray(), StandardCharsets.UTF_8);
                return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
            }
            line.write(b);
        }
        return line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The path an object is served at on this server, or null when no such object was uploaded. */
    static String path(String key) {
        String k = key.startsWith("/" + BUCKET + "/") ? key.substring(BUCKET.length() + 2) : key.startsWith("/") ? key.substring(1) : key;
        return SERVED.get(k);
    }

    private static Object handle(Call req, String key, String base) throws Exception {
        req.answerHeaders.put("x-oss-request-id", Store.newId());
        String uploadId = req.p("uploadId");
        if (key.isEmpty() || key.endsWith("/")) {
            return error(req, "InvalidObjectName", "The object name is empty.");
        }
        if ("POST".equals(req.method) && req.params.containsKey("uploads")) {
            String id = Long.toHexString(System.nanoTime()).toUpperCase() + Store.newId();
            UPLOADS.put(id, new TreeMap<Integer, byte[]>());
            UPLOAD_KEYS.put(id, key);
            return xml(req, "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + escape(key)
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        }
        if (!uploadId.isEmpty()) {
            TreeMap<Integer, byte[]> parts = UPLOADS.get(uploadId);
            if (parts == null || !key.equals(UPLOAD_KEYS.get(uploadId))) {
                return error(req, "NoSuchUpload", "The specified upload does not exist.");
            }
            if ("PUT".equals(req.method)) {
                int number = req.i("partNumber", 0);
                if (number < 1 || number > 10000) {
                    return error(req, "InvalidArgument", "Part number must be an integer between 1 and 10000.");
                }
                synchronized (parts) {
                    parts.put(number, req.raw);
                }
                req.answerHeaders.put("ETag", "\"" + md5(req.raw) + "\"");
                req.answerHeaders.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(req.raw)));
                return "";
            }
            // The completion's request body is ignored: every part uploaded under the id is joined
            // in part-number order. OSS, by contrast, joins only the parts the completion lists
            // and checks each listed ETag against the one it gave.
            if ("POST".equals(req.method)) {
                StringBuilder etags = new StringBuilder();
                java.io.ByteArrayOutputStream whole = new java.io.ByteArrayOutputStream();
                synchronized (parts) {
                    if (parts.isEmpty()) {
                        return error(req, "InvalidPart", "One or more of the specified parts could not be found.");
                    }
                    for (byte[] part : parts.values()) {
                        whole.write(part);
                        etags.append(md5(part));
                    }
                }
                byte[] content = whole.toByteArray();
                OBJECTS.put(key, Files.keep(key, content));
                SERVED.put(key, base + key);
                UPLOADS.remove(uploadId);
                UPLOAD_KEYS.remove(uploadId);
                String etag = md5(etags.toString().getBytes(StandardCharsets.ISO_8859_1)) + "-" + parts.size();
                req.answerHeaders.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(content)));
                return xml(req, "<CompleteMultipartUploadResult><Location>" + Server.base + base + escape(key)
                        + "</Location><Bucket>" + BUCKET + "</Bucket><Key>" + escape(key) + "</Key><ETag>\"" + etag
                        + "\"</ETag></CompleteMultipartUploadResult>");
            }
            if ("GET".equals(req.method)) {
                StringBuilder list = new StringBuilder("<ListPartsResult><Bucket>" + BUCKET + "</Bucket><Key>" + escape(key)
                        + "</Key><UploadId>" + uploadId + "</UploadId><PartNumberMarker>0</PartNumberMarker>");
                int last = 0;
                StringBuilder items = new StringBuilder();
                synchronized (parts) {
                    for (Map.Entry<Integer, byte[]> part : parts.entrySet()) {
                        last = part.getKey();
                        // Every part gets the same fixed LastModified here, unlike OSS, which
                        // gives the time each part was uploaded.
                        items.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><LastModified>")
                                .append("2026-01-01T00:00:00.000Z</LastModified><ETag>\"").append(md5(part.getValue()))
                                .append("\"</ETag><Size>").append(part.getValue().length).append("</Size></Part>");
                    }
                }
                // All parts come back in one answer with IsTruncated false and a fixed MaxParts,
                // whatever max-parts or part-number-marker the request asked for. OSS pages the
                // list instead.
                list.append("<NextPartNumberMarker>").append(last).append("</NextPartNumberMarker><MaxParts>1000</MaxParts>")
                        .append("<IsTruncated>false</IsTruncated>").append(items).append("</ListPartsResult>");
                return xml(req, list.toString());
            }
            if ("DELETE".equals(req.method)) {
                UPLOADS.remove(uploadId);
                UPLOAD_KEYS.remove(uploadId);
                return "";
            }
        }
        if ("PUT".equals(req.method)) {
            OBJECTS.put(key, Files.keep(key, req.raw));
            SERVED.put(key, base + key);
            req.answerHeaders.put("ETag", "\"" + md5(req.raw) + "\"");
            req.answerHeaders.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(req.raw)));
            return "";
        }
        if ("GET".equals(req.method)) {
            String kept = OBJECTS.get(key);
            if (kept == null) {
                return error(req, "NoSuchKey", "The specified key does not exist.");
            }
            java.io.File file = new java.io.File(Server.uploads(), new java.io.File(kept).getName());
            return java.nio.file.Files.readAllBytes(file.toPath());
        }
        // A delete answers 200 with an empty body here, where OSS answers 204 No Content. A key
        // that was never uploaded is not refused either.
        if ("DELETE".equals(req.method)) {
            OBJECTS.remove(key);
            SERVED.remove(key);
            return "";
        }
        return error(req, "MethodNotAllowed", "The specified method is not allowed against this resource.");
    }

    private static String xml(Call req, String body) {
        req.answerHeaders.put("Content-Type", "application/xml");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body;
    }

    private static String error(Call req, String code, String message) {
        req.answerStatus = code.startsWith("No") ? 404 : code.startsWith("Method") ? 405 : 400;
        return xml(req, "<Error><Code>" + code + "</Code><Message>" + message + "</Message><RequestId>"
                + req.answerHeaders.get("x-oss-request-id") + "</RequestId><HostId>127.0.0.1</HostId></Error>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static final long[] CRC_TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            }
            CRC_TABLE[n] = c;
        }
    }

    /** CRC-64/ECMA-182 as OSS gives it (reflected, all ones in and out). */
    static long crc64(byte[] content) {
        long crc = -1L;
        for (byte b : content) {
            crc = CRC_TABLE[(int) ((crc ^ b) & 0xFF)] ^ (crc >>> 8);
        }
        return ~crc;
    }
}
