package com.selrefen.webtoon.util;

import java.util.Map;

/** The side menu's name for {@link UrlUtils#parseQuery}. */
public class LinkParser {

	public static Map<String, String> parseQuery(String url) {
		return UrlUtils.parseQuery(url);
	}
}
