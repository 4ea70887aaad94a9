package com.selrefen.webtoon.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;

/**
 * String and number helpers of the older screens. Numbers the server sends as text are parsed
 * leniently: blanks and thousands separators are ignored, anything else that does not parse gives
 * the default.
 */
public class StringUtils2 {

	/** The number in the text, or 0 when it does not parse. */
	public static int parseInt(String value) {
		return parseInt(value, 0);
	}

	/** The number in the text ("1,234" gives 1234), or the default when it does not parse. */
	public static int parseInt(String value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(stripFormatting(value));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static int parseIntOrDefault(String value, int defaultValue) {
		return parseInt(value, defaultValue);
	}

	public static int toInt(String value) {
		return parseInt(value);
	}

	public static int toInt(String value, int defaultValue) {
		return parseInt(value, defaultValue);
	}

	/**
	 * The number with thousands separators: "12345" gives "12,345". Text that is not a whole number
	 * comes back as it is, null as "0".
	 */
	public static String formatNumber(String value) {
		if (value == null) {
			return "0";
		}
		try {
			return new DecimalFormat("#,##0").format(Long.parseLong(stripFormatting(value)));
		} catch (NumberFormatException e) {
			return value;
		}
	}

	/** A count as shown on screen, with thousands separators; {@link #stripFormatting} undoes it. */
	public static String formatCount(String value) {
		return formatNumber(value);
	}

	/** The text without thousands separators and blanks: "1,234 " gives "1234". */
	public static String stripFormatting(String value) {
		return value == null ? "" : value.replace(",", "").trim();
	}

	/** The value, or the default when the value is null. */
	public static String defaultString(String value, String defaultValue) {
		return value == null ? defaultValue : value;
	}

	/** The value, or the default when the value is null or empty. */
	public static String defaultIfEmpty(String value, String defaultValue) {
		return value == null || value.length() == 0 ? defaultValue : value;
	}

	/** The value, or "" for null. */
	public static String nullToEmpty(String value) {
		return value == null ? "" : value;
	}

	public static String safeString(String value) {
		return nullToEmpty(value);
	}

	public static String toSafeString(String value) {
		return nullToEmpty(value);
	}

	/** The value trimmed, "" for null. */
	public static String normalize(String value) {
		return value == null ? "" : value.trim();
	}

	/** Text the server sends for display, with its HTML entities turned back into characters. */
	public static String toDisplayText(String value) {
		return StringUtils.convertApiSpecialCharacter(nullToEmpty(value));
	}

	/** The URL-decoded (UTF-8) text; text that does not decode comes back as it is. */
	public static String decodeUrl(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return value;
		}
	}

	/** The URL-encoded (UTF-8) text, "" for null. */
	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
