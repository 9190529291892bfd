/*
 * Copies the top-level entries of a JSON object string into an existing Bundle and keeps each
 * value's type.
 */
package com.muggle.solitaire.util;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JsonUtil {
    private static final String TAG = "JsonUtil";

    public static void jsonToBundle(String json, Bundle bundle) {
        try {
            // A malformed string throws here, before any put, so the bundle stays as it was and
            // only an error is logged.
            final JSONObject jsonObject = new JSONObject(json);
            final Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // org.json picks the number type by size: {"i":1,"l":10000000000} gives an int 1
                // and a long 10000000000.
                Object value = jsonObject.get(key);
                if (value instanceof String) {
                    // A key that is already in the bundle is overwritten.
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof Boolean) {
                    // Other values, such as nested objects, arrays or JSON null, are skipped
                    // without a log.
                    bundle.putBoolean(key, (Boolean) value);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "jsonToBundle: bad json= " + json, e);
        }
    }
}
