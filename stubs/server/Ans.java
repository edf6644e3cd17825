package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;

/**
 * Part of the replacement of the app's own server: the shapes of its answers as the app reads them.
 * LzyResponse (publics.okgoconfig): {"isSuccess":..,"message":..,"resultData":..}; the older
 * screens read {"code":"000","message":..} with their data beside the code.
 */
public final class Ans {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Ans() {
    }

    /** {"isSuccess":true,"message":"成功","resultData":data} */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", true);
        o.addProperty("message", "成功");
        o.add("resultData", json(data));
        return o;
    }

    /** {"isSuccess":false,"message":message,"resultData":null}, with code "001" beside it. */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", false);
        o.addProperty("code", "001");
        o.addProperty("message", message);
        o.add("resultData", null);
        return o;
    }

    /** {"code":code,"message":message}: add the data beside it. */
    public static JsonObject code(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** An object from name, value pairs (values: anything json() takes). */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.add(String.valueOf(pairs[i]), json(pairs[i + 1]));
        }
        return o;
    }

    /** An array of the given items. */
    public static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(json(item));
        }
        return a;
    }

    /** A value as JSON: JsonElements stay, strings, numbers and booleans are primitives, the rest Gson's form. */
    public static JsonElement json(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }

    /** A copy of the object with only these members (those that it has). */
    public static JsonObject pick(JsonObject from, String... names) {
        JsonObject o = new JsonObject();
        for (String name : names) {
            if (from.has(name)) {
                o.add(name, from.get(name).deepCopy());
            }
        }
        return o;
    }
}
