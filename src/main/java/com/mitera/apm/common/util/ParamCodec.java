package com.mitera.apm.common.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns an event's parameters into the text stored with it (a JSON object) and back.
 */
public final class ParamCodec {

    private ParamCodec() {
    }

    /** The parameters as a JSON object; a null map gives "{}". */
    public static String encode(Map<String, String> params) {
        JSONObject object = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    object.put(entry.getKey(), entry.getValue());
                } catch (JSONException ignore) {
                    // a null key is left out
                }
            }
        }
        return object.toString();
    }

    /** The parameters read back; null when the text is empty or not a JSON object. */
    public static Map<String, String> decode(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(text);
            Map<String, String> params = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.isNull(key) ? null : object.optString(key));
            }
            return params;
        } catch (JSONException e) {
            Logger.e("ParamCodec", e.getMessage());
            return null;
        }
    }
}
