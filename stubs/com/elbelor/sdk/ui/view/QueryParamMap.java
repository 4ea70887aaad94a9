/*
 * Stand-in for the ad SDK's query-string map (com.elbelor.sdk.ui.view.QueryParamMap); ads are not
 * rebuilt here. Names and values of a raw query, URL-decoded; a later repeat of a name wins.
 */
package com.elbelor.sdk.ui.view;

import android.net.Uri;

import java.util.HashMap;

public class QueryParamMap extends HashMap<String, String> {

	public QueryParamMap(String rawQuery) {
		if (rawQuery == null) {
			return;
		}
		for (String pair : rawQuery.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			put(Uri.decode(name.replace('+', ' ')), Uri.decode(value.replace('+', ' ')));
		}
	}

	/** 0 when the name is missing or its value is not a number. */
	public float getFloat(String name) {
		try {
			return Float.parseFloat(get(name));
		} catch (NumberFormatException | NullPointerException e) {
			return 0f;
		}
	}
}
