package com.unity3d.services.core.misc;

import com.unity3d.services.core.log.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class that is returning an object by a given key.
 * Lists of provided keys and their values will be merged.
 */
public class CombinedStorage implements IStorage {
	public final List<IStorage> storages;

	/**
	 * Constructor that allows to add an IStorage implementation for the given keys
	 * @param storages Storage for the combiner
	 */
	public CombinedStorage(List<IStorage> storages) {
		this.storages = storages;
	}

	@Override
	public Object get(String key) {
		Object result = null;
		// Storages are queried in list order and the first non-null value wins. Null entries are
		// skipped. The result is null when no storage has the key.
		for (IStorage storage : storages) {
			if (storage == null) {
				continue;
			}
			result = storage.get(key);
			if (result != null) {
				break;
			}
		}
		return result;
	}

	@Override
	public JSONObject getData() {
		JSONObject result = new JSONObject();
		for (IStorage storage : storages) {
			if (storage == null) {
				continue;
			}
			try {
				// A storage whose data fails to merge is logged and skipped. The data merged
				// before it is kept.
				result = JsonUtils.merge(result, storage.getData());
			} catch (JSONException e) {
				Logger.warning("Failed to merge storage: " + storage);
			}
		}
		return result;
	}
}
