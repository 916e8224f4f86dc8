package main.box.root;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads one key of a JSON object; a missing key or a value of another type gives 0, "" or null.
 */
public class JsonUtil {

	public static int getInt(String key, JSONObject json) {
		return json.optInt(key, 0);
	}

	public static Integer getInteger(String key, JSONObject json) {
		return Integer.valueOf(json.optInt(key, 0));
	}

	public static String getString(String key, JSONObject json) {
		return json.optString(key, "");
	}

	public static JSONObject getObject(String key, JSONObject json) {
		return json.optJSONObject(key);
	}

	public static JSONObject getJSONObject(String key, JSONObject json) {
		return json.optJSONObject(key);
	}

	public static JSONArray getArray(String key, JSONObject json) {
		return json.optJSONArray(key);
	}
}
