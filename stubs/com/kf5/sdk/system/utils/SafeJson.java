// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// Reads JSON without throwing.
package com.kf5.sdk.system.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeJson {

    private SafeJson() {
    }

    /** The object in the text; an empty object when the text is not one. */
    public static JSONObject parseObj(String text) {
        if (text == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The number under the key; -1 when it is missing or not a number. */
    public static int safeInt(JSONObject object, String key) {
        if (object == null || !object.has(key)) {
            return -1;
        }
        try {
            return object.getInt(key);
        } catch (JSONException e) {
            return -1;
        }
    }

    /** The object under the key; null when it is missing or not an object. */
    public static JSONObject safeObject(JSONObject object, String key) {
        if (object == null) {
            return null;
        }
        return object.optJSONObject(key);
    }
}
