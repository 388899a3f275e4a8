/*
 * Converts JSON text into a Map of its top-level keys, either for the whole object or for one
 * nested object found by key. A parse error, a missing key or any other failure returns null
 * instead of throwing.
 */
package com.velrenix.calendar.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStrToList {
	public static Map<String, Object> getMap(String objectStr) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(objectStr);
		} catch (JSONException e) {
			System.out.println("getMap中没有Map返回---------------------->");
		}
		return getMap(jsonObject);
	}

	public static Map<String, Object> getMap(JSONObject jsonObject) {
		Iterator<String> keys;
		String key;
		Object value;
		if (jsonObject == null) {
			return null;
		} else {
			try {
				keys = jsonObject.keys();
				Map<String, Object> valueMap = new HashMap<String, Object>();

				// Copies only one level: nested objects and arrays stay as JSONObject or JSONArray
				// values, and an empty object gives an empty map.
				while (keys.hasNext()) {
					key = keys.next();
					value = jsonObject.get(key);
					valueMap.put(key, value);
				}
				return valueMap;
			} catch (Exception e) {
				System.out.println("getMap中没有Map返回---------------------->");
			}
		}
		return null;
	}

	public static Map<String, Object> getMapByKey(String jsonStr,String keystr) {
		JSONObject object = null;
		try {
			object = new JSONObject(jsonStr);
			object = object.getJSONObject(keystr);
			// The nested object is turned back into text and parsed again by getMap(String); a
			// non-object value makes getJSONObject throw, which ends in null.
			return getMap(object.toString());
		} catch (Exception e) {
			System.out.println("getMapByKey中没有List返回---------------------->");
		}
		return null;
	}
}
