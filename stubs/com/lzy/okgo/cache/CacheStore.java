// Stand-in for OkGo's response cache (com.lzy.okgo.cache): each successful response of a request that
// caches is kept under its cache key, on disk in the app's cache folder once OkGo.init has been called
// (in memory before that), with the time it was stored.
package com.lzy.okgo.cache;

import android.content.Context;

import com.lzy.okgo.OkGo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public final class CacheStore {

    /** A cache time that never runs out. */
    public static final long NEVER_EXPIRE = -1;

    /** One stored response: the body's bytes and type, or the path of a downloaded file. */
    public static final class Entry {
        public final long storedAt;
        public final String contentType;
        public final String filePath;
        public final byte[] body;

        Entry(long storedAt, String contentType, String filePath, byte[] body) {
            this.storedAt = storedAt;
            this.contentType = contentType;
            this.filePath = filePath;
            this.body = body;
        }
    }

    private static final Map<String, Entry> MEMORY = new HashMap<>();

    private CacheStore() {
    }

    /** The entry under key, or null when there is none or it is older than cacheTime ms (-1: never too old). */
    public static synchronized Entry get(String key, long cacheTime) {
        if (key == null) return null;
        Entry entry = read(key);
        if (entry == null) return null;
        if (cacheTime != NEVER_EXPIRE && entry.storedAt + cacheTime < System.currentTimeMillis()) {
            remove(key);
            return null;
        }
        return entry;
    }

    public static synchronized void put(String key, String contentType, String filePath, byte[] body) {
        if (key == null) return;
        Entry entry = new Entry(System.currentTimeMillis(), contentType == null ? "" : contentType,
                filePath == null ? "" : filePath, body == null ? new byte[0] : body);
        File file = fileOf(key);
        if (file == null) {
            MEMORY.put(key, entry);
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(entry.storedAt);
            out.writeUTF(entry.contentType);
            out.writeUTF(entry.filePath);
            out.writeInt(entry.body.length);
            out.write(entry.body);
        } catch (IOException e) {
            file.delete();
        }
    }

    public static synchronized void remove(String key) {
        File file = fileOf(key);
        if (file == null) MEMORY.remove(key);
        else file.delete();
    }

    private static Entry read(String key) {
        File file = fileOf(key);
        if (file == null) return MEMORY.get(key);
        if (!file.isFile()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long storedAt = in.readLong();
            String contentType = in.readUTF();
            String filePath = in.readUTF();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            return new Entry(storedAt, contentType, filePath, body);
        } catch (IOException e) {
            return null;
        }
    }

    private static File fileOf(String key) {
        Context context = OkGo.getInstance().getContext();
        if (context == null) return null;
        File dir = new File(context.getCacheDir(), "okgo-cache");
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        return new File(dir, sha1(key));
    }

    private static String sha1(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(key.hashCode());
        }
    }
}
