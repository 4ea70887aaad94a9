package com.selrefen.webtoon.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selrefen.webtoon.Logger;

import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

/** URL helpers of the older web screen: query parameters, in-app link types, non-web schemes. */
public class UrlUtils {

	private static final String TAG = "UrlUtils";

	/**
	 * The page's query parameters, decoded, in their order (a name given twice keeps the last
	 * value); null for a null URL. A fragment is not part of the query.
	 */
	public static Map<String, String> parseQuery(String url) {
		if (url == null) {
			return null;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		int start = url.indexOf('?');
		if (start < 0) {
			return params;
		}
		int end = url.indexOf('#', start);
		String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(StringUtils2.decodeUrl(name.replace('+', ' ')), StringUtils2.decodeUrl(value.replace('+', ' ')));
		}
		return params;
	}

	/**
	 * An in-app link such as "/work_weeklist.kt?toonfg=webtoon&amp;week=3": its query parameters plus
	 * "type", the page name without its ".kt" ("work_weeklist"). The hot-list page is the link type
	 * "epub_hot". Null for a null URL, and for a URL with no page name.
	 */
	public static Map<String, String> parseAppLink(String url) {
		Map<String, String> params = parseQuery(url);
		if (params == null) {
			return null;
		}
		String path = url;
		int cut = indexOfAny(path, "?#");
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		String page = path.substring(path.lastIndexOf('/') + 1);
		if (page.endsWith(".kt")) {
			page = page.substring(0, page.length() - 3);
		}
		if (page.length() == 0) {
			return null;
		}
		if ("epub_hotlist".equals(page)) {
			page = "epub_hot";
		}
		params.put("type", page);
		return params;
	}

	/** The title a page asks for in its "title" parameter (decoded), or null when it gives none. */
	public static String getTitle(String url) {
		Map<String, String> params = parseQuery(url);
		return params == null ? null : params.get("title");
	}

	/**
	 * Opens a URL that is not a web page (tel:, market:, an intent: link, an app's own scheme) in
	 * the app that handles it, and answers true; web and file URLs, null and blank answer false
	 * and are left to the web screen. A link no installed app handles is answered true as well, so
	 * the web screen does not try to load it.
	 */
	public static boolean handleSchemeUrl(Context context, String url) {
		if (url == null || url.trim().length() == 0) {
			return false;
		}
		String scheme = Uri.parse(url.trim()).getScheme();
		if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
				|| "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)
				|| "javascript".equalsIgnoreCase(scheme)) {
			return false;
		}
		try {
			Intent intent = "intent".equalsIgnoreCase(scheme)
					? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
					: new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if ("intent".equalsIgnoreCase(scheme)) {
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
			}
			if (!(context instanceof android.app.Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (URISyntaxException | ActivityNotFoundException e) {
			Logger.error(TAG, "no app for " + url + ": " + e);
		}
		return true;
	}

	private static int indexOfAny(String text, String chars) {
		for (int i = 0; i < text.length(); i++) {
			if (chars.indexOf(text.charAt(i)) >= 0) {
				return i;
			}
		}
		return -1;
	}
}
