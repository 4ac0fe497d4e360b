// Stand-in for Unity Ads' JSON helpers: merge gives a new object with the keys of both; where both hold a key, the first's value stays.
package com.unity3d.services.core.misc;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject merge(JSONObject first, JSONObject second) throws JSONException {
        JSONObject result = new JSONObject();
        for (JSONObject source : new JSONObject[] {second, first}) {
            if (source == null) {
                continue;
            }
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, source.get(key));
            }
        }
        return result;
    }
}
