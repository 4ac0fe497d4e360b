// Stand-in for ironSource's global data reader: reads the asked keys from the SDK's global data, which nothing fills here.
package com.ironsource.mediationsdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalDataReader {
    private static final Map<String, Object> DATA = new ConcurrentHashMap<>();

    public JSONObject getDataByKeys(List<String> keys) {
        JSONObject result = new JSONObject();
        for (String key : keys) {
            Object value = DATA.get(key);
            if (value != null) {
                try {
                    result.put(key, value);
                } catch (JSONException ignored) {
                }
            }
        }
        return result;
    }
}
