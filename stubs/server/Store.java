package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Part of the replacement of the app's own server: its state, in memory while it runs. Tables are
 * lists of JSON objects by name; a table starts as the array of that name in seed.json (which holds
 * one section per part of the app, what the real server's operators would have entered) or empty.
 * Table names are shared by every part: "members" is the signed-in users.
 */
public final class Store {
    private static final Map<String, List<JsonObject>> TABLES = new HashMap<>();
    private static final AtomicLong IDS = new AtomicLong(100000);
    private static JsonObject seed = new JsonObject();

    private Store() {
    }

    static synchronized void load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
            if (in != null) {
                seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        java.util.Set<String> names = new java.util.HashSet<>();
        for (Map.Entry<String, JsonElement> part : seed.entrySet()) {
            for (String name : part.getValue().getAsJsonObject().keySet()) {
                if (!names.add(name)) {
                    throw new IllegalStateException("seed.json names " + name + " in two parts");
                }
            }
        }
    }

    /** A seeded value that is no table (a number, an object of settings), from any part's section; null when none. */
    public static synchronized JsonElement seeded(String name) {
        for (Map.Entry<String, JsonElement> part : seed.entrySet()) {
            if (part.getValue().isJsonObject() && part.getValue().getAsJsonObject().has(name)) {
                return part.getValue().getAsJsonObject().get(name).deepCopy();
            }
        }
        return null;
    }

    /** The table, as it is now (callers lock on it while they change it). */
    public static synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = TABLES.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            JsonElement seeded = seeded(name);
            if (seeded != null && seeded.isJsonArray()) {
                for (JsonElement row : seeded.getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
            TABLES.put(name, rows);
        }
        return rows;
    }

    /** A new id, unique while it runs. */
    public static String newId() {
        return String.valueOf(IDS.incrementAndGet());
    }

    /** Adds the row to the table; gives it an id under idField when it has none; returns the row. */
    public static JsonObject add(String table, String idField, JsonObject row) {
        List<JsonObject> rows = table(table);
        synchronized (rows) {
            if (!row.has(idField) || row.get(idField).isJsonNull() || row.get(idField).getAsString().isEmpty()) {
                row.addProperty(idField, newId());
            }
            rows.add(row);
        }
        return row;
    }

    /** The first row whose field equals the value (as text), or null. */
    public static JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = table(table);
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The rows whose field equals the value (as text), in their order. */
    public static List<JsonObject> where(String table, String field, String value) {
        return filter(table, row -> row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value));
    }

    public static List<JsonObject> filter(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = table(table);
        List<JsonObject> found = new ArrayList<>();
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (test.test(row)) {
                    found.add(row);
                }
            }
        }
        return found;
    }

    /** Removes the rows whose field equals the value; answers how many went. */
    public static int remove(String table, String field, String value) {
        List<JsonObject> rows = table(table);
        synchronized (rows) {
            int before = rows.size();
            rows.removeIf(row -> row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value));
            return before - rows.size();
        }
    }

    /** Page (counted from first, 1 for apps that count from 1) of size rows. */
    public static <T> List<T> page(List<T> rows, int page, int size, int first) {
        int from = Math.max(0, (page - first) * size);
        if (size <= 0) {
            return rows;
        }
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The signed-in member who sent the request (members table, by card id), or null. */
    public static JsonObject member(Req req) {
        String id = req.member();
        return id.isEmpty() ? null : find("members", "cardId", id);
    }

    /** Copies of the rows (so that an answer can add or drop members without changing the store). */
    public static JsonArray copies(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row.deepCopy());
        }
        return a;
    }
}
