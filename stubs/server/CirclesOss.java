package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the replacement of the app's own server: the Aliyun OSS bucket "renvalia-upload" that
 * publics.alioss (OssService) uploads pictures and videos to. AliOssUtils gives the served OSS SDK
 * this server as its endpoint; with an IP endpoint the SDK addresses objects path-style,
 * /renvalia-upload/KEY. What the SDK sends and reads: a put (PUT, ETag header); a multipart upload
 * (POST ?uploads answers an InitiateMultipartUploadResult with the UploadId; PUT ?partNumber&uploadId
 * answers the part's ETag; POST ?uploadId answers a CompleteMultipartUploadResult whose Location is
 * where the object is served; GET ?uploadId lists the parts uploaded so far; DELETE ?uploadId aborts)
 * and x-oss-hash-crc64ecma, which the SDK compares with its own when asked to. An object is kept
 * (Files) and served back at its Location.
 */
final class CirclesOss {
    private CirclesOss() {
    }

    static final String BUCKET = "renvalia-upload";

    /** Object key to its kept file's path (/files/NAME). */
    private static final Map<String, String> OBJECTS = new ConcurrentHashMap<>();
    /** Upload id to its parts (part number to content). */
    private static final Map<String, TreeMap<Integer, byte[]>> UPLOADS = new ConcurrentHashMap<>();
    private static final Map<String, String> UPLOAD_KEYS = new ConcurrentHashMap<>();

    static void register() {
        Server.under("/" + BUCKET, CirclesOss::handle);
    }

    /** The path an object is served at on this server, or null when no such object was uploaded. */
    static String path(String key) {
        String k = key.startsWith("/" + BUCKET + "/") ? key.substring(BUCKET.length() + 2) : key;
        return OBJECTS.containsKey(k) ? "/" + BUCKET + "/" + k : null;
    }

    private static Object handle(Req req) throws Exception {
        String key = URLDecoder.decode(req.rest, "UTF-8");
        req.answerHeaders.put("x-oss-request-id", Store.newId());
        String uploadId = req.p("uploadId");
        if (key.isEmpty()) {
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
                UPLOADS.remove(uploadId);
                UPLOAD_KEYS.remove(uploadId);
                String etag = md5(etags.toString().getBytes(StandardCharsets.ISO_8859_1)) + "-" + parts.size();
                req.answerHeaders.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(content)));
                return xml(req, "<CompleteMultipartUploadResult><Location>" + Server.base + "/" + BUCKET + "/" + escape(key)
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
                        items.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><LastModified>")
                                .append("2026-01-01T00:00:00.000Z</LastModified><ETag>\"").append(md5(part.getValue()))
                                .append("\"</ETag><Size>").append(part.getValue().length).append("</Size></Part>");
                    }
                }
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
        if ("DELETE".equals(req.method)) {
            OBJECTS.remove(key);
            return "";
        }
        return error(req, "MethodNotAllowed", "The specified method is not allowed against this resource.");
    }

    private static String xml(Req req, String body) {
        req.answerHeaders.put("Content-Type", "application/xml");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body;
    }

    private static String error(Req req, String code, String message) {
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
