package com.selrefen.webtoon.util;

import org.json.JSONObject;

import java.util.List;

/** The older purchase check's name for {@link JsonParser}. */
public class JsonUtils {

	public static <T> List<T> parseList(JSONObject json, String key, Class<T> type) {
		return JsonParser.parseList(json, key, type);
	}
}
