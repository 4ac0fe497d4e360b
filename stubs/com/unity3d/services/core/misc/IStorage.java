// Stand-in for Unity Ads' key-value storage interface.
package com.unity3d.services.core.misc;

import org.json.JSONObject;

public interface IStorage {
    Object get(String key);

    JSONObject getData();
}
