package com.unity3d.services.core.misc;

import com.unity3d.services.core.log.Logger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFlattener {
	public final JSONObject _json;

	public JsonFlattener(JSONObject jsonObject) {
		_json = jsonObject;
	}

	/**
	 * Flattens an JSON object.
	 * @param delimiter Delimiter to use for JSON object keys
	 * @param rules Filters that define which keys to include and which values to pass without delimiters
	 * @return The flattened JSON object
	 */
	public JSONObject flatten(String delimiter, FlattenRules rules) {
		// Null rules yield an empty object rather than a copy of the input.
		if (rules == null) {
			return new JSONObject();
		}
		return flatten(delimiter, rules.getIncludedKeys(), rules.getNoDelimiterKeys(), rules.getExcludedKeys());
	}

	/**
	 * Flattens an JSON object.
	 * @param delimiter Delimiter to use for JSON object keys
	 * @param includeKey Names of keys that will be included, all others will be ignored
	 * @param noDelimiterValues Names of values that will not be flattened
	 * @param excludeKeys Names of keys that will be excluded
	 * @return The flattened JSON object
	 */
	public JSONObject flatten(String delimiter, List<String> includeKey, List<String> noDelimiterValues, List<String> excludeKeys) {
		JSONObject newJsonObject = new JSONObject();
		try {
			Iterator<?> keys = _json.keys();
			while (keys.hasNext()) {
				String key = (String)keys.next();
				// Only top-level keys are checked against the include list, and an empty include
				// list keeps nothing. Exclusion wins over inclusion.
				if (isIncluded(key, includeKey, excludeKeys)) {
					Object value = _json.opt(key);
					if (value instanceof JSONObject) {
						JsonFlattener flattenJson = new JsonFlattener((JSONObject) value);
						// A nested object is not stored under its own key. Its leaves are stored
						// under joined paths instead. For example, {"a":{"b":1}} with "." gives
						// {"a.b":1}.
						flattenJson.flattenInto(delimiter, key, newJsonObject, noDelimiterValues, excludeKeys);
					} else {
						newJsonObject.put(key, value);
					}
				}
			}
		} catch (JSONException e) {
			// On failure, the keys copied so far are still returned.
			Logger.error("Could not flatten JSON: %s", e.getMessage());
		}
		return newJsonObject;
	}

	/**
	 * Recursively walks through the json object and adds it's values
	 * The key naming is based on a current prefix
	 * @param delimiter Delimiter to use for JSON object keys
	 * @param prefix Current prefix of the json values
	 * @param newJson The newly created json object
	 * @param noDelimiterValues Names of values that will not be flattened
	 * @param excludeKeys Names of keys that will be excluded
	 */
	public void flattenInto(String delimiter, String prefix, JSONObject newJson, List<String> noDelimiterValues, List<String> excludeKeys) throws JSONException {
		Iterator<?> keys = _json.keys();
		while (keys.hasNext()) {
			String key = (String)keys.next();
			// Exclusion applies at every depth, while the include list applies only at the top
			// level.
			if (excludeKeys.contains(key)) {
				continue;
			}

			Object value = _json.get(key);
			String currentPrefix;
			// A no-delimiter key adds no path segment, so its children join the parent path. For
			// example, {"a":{"n":{"c":1}}} with "n" listed gives "a.c". Colliding paths overwrite
			// earlier values.
			if (noDelimiterValues.contains(key)) {
				currentPrefix = prefix;
			} else {
				currentPrefix = String.format("%s%s%s", prefix, delimiter, key);
			}

			if (value instanceof JSONObject) {
				JsonFlattener flat = new JsonFlattener((JSONObject) value);
				flat.flattenInto(delimiter, currentPrefix, newJson, noDelimiterValues, excludeKeys);
			} else {
				newJson.put(currentPrefix, value);
			}
		}
	}

	/**
	 * Exclusion is checked first. An empty include list means nothing is included.
	 */
	private boolean isIncluded(String key, List<String> includeKeys, List<String> excludeKeys) {
		if (excludeKeys.contains(key)) {
			return false;
		}
		if (includeKeys.size() > 0) {
			return includeKeys.contains(key);
		}
		return false;
	}
}
