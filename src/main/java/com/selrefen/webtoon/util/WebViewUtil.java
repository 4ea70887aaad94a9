/*
 * Converts between URL query strings, JSON and Java objects: a query is parsed into a flat JSON
 * object of string values that Jackson then binds to a target class, and an object's non-null
 * declared fields are written back out as an encoded query string.
 */
package com.selrefen.webtoon.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class WebViewUtil {
	/**
	 * Binding follows the mapper's own settings, so unknown keys fail or pass as that mapper is
	 * configured, and an IOException propagates to the caller.
	 */
	public static <T> T queryToObject(ObjectMapper mapper, String query, Class<T> clazz) throws IOException {
		return mapper.readValue(urlToJson(query), clazz);
	}

	public static <T> T queryToObject(ObjectMapper mapper, URL url, Class<T> clazz) throws IOException {
		return mapper.readValue(urlToJson(url), clazz);
	}

	public static String urlToJson(URL url) {
		return queryToJson(url != null ? url.getQuery() : "");
	}

	/**
	 * An unparsable URL is logged and yields "{}", so queryToObject then binds an object from
	 * empty JSON.
	 */
	public static String urlToJson(String url) {
		try {
			return queryToJson(new URL(url).getQuery());
		} catch (MalformedURLException e) {
			SystemUtil.printException(e);
		}
		return "{}";
	}

	public static String toQueryString(Class<?> clazz, Object object) {
		StringBuilder sb = new StringBuilder();
		// Only fields declared on clazz itself are read, in getDeclaredFields order, which Java
		// does not fix. Names are written raw, values UTF-8 form-encoded, and an unreadable field
		// is silently left out; e.g. a=1, b=null, c="x y" gives ?a=1&c=x+y.
		for(Field field : clazz.getDeclaredFields()) {
			field.setAccessible(true);
			try {
				Object value = field.get(object);
				if(value != null) {
					if(sb.length() > 0) {
						sb.append("&");
					}
					sb.append(field.getName());
					sb.append("=");
					sb.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
				}
			} catch (IllegalAccessException | UnsupportedEncodingException e) {

			}
		}
		return sb.length() > 0 ? "?" + sb : "";
	}

	private static String queryToJson(String query) {
		// URLs without a query string have no values to map
		if (query == null || query.isEmpty()) {
			return "{}";
		}
		/* query: "a=1&b=2" ==> json: {"a":"1", "b":"2"} */
		ObjectNode json = JsonNodeFactory.instance.objectNode();
		for (String pair : query.split("&")) {
			// The limit of 2 keeps any further = in the value, so t=a=b gives t:"a=b". A bare key
			// gets "", values stay percent-encoded, and a repeated key keeps its last value.
			String[] keyValue = pair.split("=", 2);
			json.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
		}
		return json.toString();
	}
}
