/*
 * Converts between JSON text and Java values. Instance methods use the injected CustomJackson,
 * while the static helpers work on org.json types without it.
 */
package net.weldetra.util.convert;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class JsonUtil {

	@Inject
	CustomJackson jackson;

	@Inject
	public JsonUtil() {

	}

	/**
	 * Returns null, after printing the stack trace, when body fails to parse or the mapper is not
	 * injected, so callers must check for null.
	 */
	public Map<String, Object> convertToData(String body) {
		Map<String, Object> data = null;
		try {
			data = jackson.readValue(body,
					new TypeReference<Map<String, Object>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	public static JSONObject StringToJsonObject(String jsonStr) throws JSONException {
		return new JSONObject(jsonStr);
	}

	/**
	 * Strings pass through unchanged and null gives an empty string. Other objects are serialised,
	 * and a failed serialisation also yields an empty string.
	 */
	public String ObjectToString(Object textObj) {
		String text = "";
		if (textObj != null) {
			if (textObj instanceof String) {
				text = String.valueOf(textObj);
			} else {
				try {
					text = jackson.writeValueAsString(textObj);
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
			}
		}

		return text;
	}

	/**
	 * Returns null rather than an empty array for null or empty input. Elements are put by
	 * reference, so nested objects and arrays stay shared with the source.
	 */
	public static JSONArray copyJSONArray(JSONArray jsonArr) {
		JSONArray newJsonArr = null;
		if (jsonArr != null && jsonArr.length() > 0) {
			newJsonArr = new JSONArray();
			for (int i = 0; i < jsonArr.length(); i++) {
				newJsonArr.put(jsonArr.opt(i));
			}
		}

		return newJsonArr;
	}

}
