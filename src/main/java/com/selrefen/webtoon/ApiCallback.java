package com.selrefen.webtoon;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Told what became of a request (see activity.ApiRequest for the events and the answer's
 * envelope); network.ApiClient reports through it. Implementers name the same event differently,
 * so the name that is called forwards by default to the next name of the same event:
 * <ul>
 * <li>success: onApiSuccess(code, url, json) → onApiJsonResult</li>
 * <li>result code other than success: onApiFail(code, url, resultCode, resultMsg) → onApiError(code, url)</li>
 * <li>HTTP or network error: onApiError(code, url, error) → onApiError(code, url)</li>
 * <li>answer that is not JSON: onApiStringResult(code, url, body)</li>
 * <li>queued: onApiSuccess(code, url) (the settings screen shows its loading dialog there)</li>
 * <li>done, whatever the outcome: onApiFailed(code, url) (the settings screen hides it there)</li>
 * </ul>
 */
public interface ApiCallback {

	default void onApiSuccess(int requestCode, String url, JSONObject json) {
		onApiJsonResult(requestCode, url, json);
	}

	default void onApiJsonResult(int requestCode, String url, JSONObject json) {
	}

	default void onApiFail(int requestCode, String url, String resultCode, String resultMsg) {
		onApiError(requestCode, url);
	}

	default void onApiError(int requestCode, String url, VolleyError error) {
		onApiError(requestCode, url);
	}

	/** Any failure: a result code other than success or an HTTP/network error. */
	default void onApiError(int requestCode, String url) {
	}

	default void onApiStringResult(int requestCode, String url, String body) {
	}

	default void onApiSuccess(int requestCode, String url) {
	}

	default void onApiFailed(int requestCode, String url) {
	}
}
