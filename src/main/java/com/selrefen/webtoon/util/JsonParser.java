package com.selrefen.webtoon.util;

import android.view.View;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.api.domain.WorkDomain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the lists of an API answer into the {@code api/domain} classes (Gson, field names as sent). */
public class JsonParser {

	private static final String TAG = "JsonParser";

	/** Fields holding a view (e.g. a work's ad view) are the app's own, never in an answer. */
	private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
		@Override
		public boolean shouldSkipField(FieldAttributes field) {
			return View.class.isAssignableFrom(field.getDeclaredClass());
		}

		@Override
		public boolean shouldSkipClass(Class<?> type) {
			return false;
		}
	}).create();

	/**
	 * The array under {@code key} as a list of {@code type}. A missing key, a value that is not an
	 * array, or an entry that does not fit the type gives an empty list (never null); entries that
	 * are not objects are skipped.
	 */
	public static <T> List<T> parseList(JSONObject json, String key, Class<T> type) {
		List<T> list = new ArrayList<T>();
		JSONArray array = json == null ? null : json.optJSONArray(key);
		if (array == null) {
			return list;
		}
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item != null) {
					list.add(GSON.fromJson(item.toString(), type));
				}
			}
		} catch (JsonSyntaxException e) {
			Logger.error(TAG, "parseList " + key + ": " + e);
			list.clear();
		}
		return list;
	}

	/** The works of a work-list answer, which sends them under "list". */
	public static List<WorkDomain> parseWorkList(JSONObject json) {
		return parseList(json, "list", WorkDomain.class);
	}
}
