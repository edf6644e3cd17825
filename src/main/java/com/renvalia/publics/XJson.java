package com.renvalia.publics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Map/List 与 JSON 互转；嵌套的 Map 得对象，List 得数组
 */
public class XJson {

    /** Map 转 JSON 对象串 */
    public static String mapToJsonObj(Map<String, ?> map) {
        // Same result as mapToJsonObject.
        return mapToJObj(map).toString();
    }

    /** Map 转 JSON 对象串(同 mapToJsonObj) */
    public static String mapToJsonObject(Map<String, ?> map) {
        return mapToJObj(map).toString();
    }

    /** Map 转 JSONObject；null 得空对象 */
    public static JSONObject mapToJObj(Map<String, ?> map) {
        JSONObject obj = new JSONObject();
        if (map == null) {
            return obj;
        }
        for (Map.Entry<String, ?> e : map.entrySet()) {
            try {
                // A failing entry, such as one with a non-finite number, is logged and skipped.
                // The other entries are still added.
                obj.put(e.getKey(), wrap(e.getValue()));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return obj;
    }

    /** Map 列表转 JSON 数组串 */
    public static String listToJsArray(List<? extends Map<String, ?>> list) {
        return listToJsArrays(list).toString();
    }

    /** Map 列表转 JSONArray */
    public static JSONArray listToJsArrays(List<? extends Map<String, ?>> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Map<String, ?> map : list) {
                // A null map in the list becomes {}.
                array.put(mapToJObj(map));
            }
        }
        return array;
    }

    /** Map 列表转 JSONArray(同 listToJsArrays) */
    public static JSONArray listToJsonArray(List<? extends Map<String, ?>> list) {
        return listToJsArrays(list);
    }

    /** 字符串列表转 JSONArray */
    public static JSONArray listStringToJsArray(List<String> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (String s : list) {
                array.put(s);
            }
        }
        return array;
    }

    /** JSON 对象串转 Map；嵌套对象得 Map，数组得 List */
    public static Map<String, Object> parse(String json) throws JSONException {
        // Throws on null or malformed text. The top level must be an object, not an array.
        return toMap(new JSONObject(json));
    }

    private static Map<String, Object> toMap(JSONObject obj) throws JSONException {
        // HashMap, so key order from the JSON is not kept.
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, unwrap(obj.get(key)));
        }
        return map;
    }

    private static Object unwrap(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new java.util.ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.get(i)));
            }
            return list;
        }
        // JSON null becomes Java null. The key stays in the map.
        if (value == JSONObject.NULL) {
            return null;
        }
        // Numbers, booleans and strings pass through as org.json returned them.
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Object wrap(Object value) {
        if (value == null) {
            // Stored as JSONObject.NULL, because putting plain null would remove the key instead
            // of writing null.
            return JSONObject.NULL;
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof Map) {
            // String keys are assumed, and the cast is unchecked.
            return mapToJObj((Map<String, ?>) value);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object o : (Collection<?>) value) {
                // Each element is wrapped too, so nested maps and collections become nested
                // objects and arrays.
                array.put(wrap(o));
            }
            return array;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        }
        // Any other type is written as its toString() text, so it reads back as a string.
        return String.valueOf(value);
    }
}
