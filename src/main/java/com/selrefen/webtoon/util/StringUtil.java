package com.selrefen.webtoon.util;

/** The older phone-login screen's string helper. */
public class StringUtil {

	/** The value, or the default when the value is null. */
	public static String nvl(String value, String defaultValue) {
		return value == null ? defaultValue : value;
	}
}
