// Stand-in for ironSource's metadata processing: hands back a copy of the metadata object, or null when there is none.
package com.ironsource.environment.c;

import org.json.JSONException;
import org.json.JSONObject;

public class MetadataProcessor {
    public static JSONObject process(JSONObject metadata) {
        if (metadata == null) {
            return null;
        }
        try {
            return new JSONObject(metadata.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
