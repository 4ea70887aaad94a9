package com.selrefen.webtoon.volley.request;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Told what became of the requests a {@link RequestFactory} made (see activity.ApiRequest for the
 * events and the answer's envelope). Implementers name the same event differently, so each event
 * has one name that is called, whose default forwards to the next name of the same event:
 * <ul>
 * <li>queued: onRequestStart → onStart → onRequestStarted</li>
 * <li>success: onResponse → onJsonResponse → onFavoriteResult</li>
 * <li>result code other than success: onRequestFailure → onTextResponse → onShowMessage
 * (request code, URL, result code, message)</li>
 * <li>HTTP or network error: onRequestError → onErrorResponse</li>
 * <li>answer that is not JSON: onResponseString</li>
 * <li>done (after any of the above): onRequestEnd → onStatusChanged</li>
 * <li>cancelled: onCancel</li>
 * </ul>
 */
public interface ResponseListener {

	default void onRequestStart(int requestCode, String url) {
		onStart(requestCode, url);
	}

	default void onStart(int requestCode, String url) {
		onRequestStarted(requestCode, url);
	}

	default void onRequestStarted(int requestCode, String url) {
	}

	default void onResponse(int requestCode, String url, JSONObject response) {
		onJsonResponse(requestCode, url, response);
	}

	default void onJsonResponse(int requestCode, String url, JSONObject response) {
		onFavoriteResult(requestCode, url, response);
	}

	default void onFavoriteResult(int requestCode, String url, JSONObject response) {
	}

	default void onRequestFailure(int requestCode, String url, String resultCode, String resultMsg) {
		onTextResponse(requestCode, url, resultCode, resultMsg);
	}

	default void onTextResponse(int requestCode, String url, String resultCode, String resultMsg) {
		onShowMessage(requestCode, url, resultMsg, resultCode);
	}

	default void onShowMessage(int requestCode, String url, String message, String resultCode) {
	}

	default void onRequestError(int requestCode, String url, VolleyError error) {
		onErrorResponse(requestCode, url, error);
	}

	default void onErrorResponse(int requestCode, String url, VolleyError error) {
	}

	default void onResponseString(int requestCode, String url, String response) {
	}

	default void onRequestEnd(int requestCode, String url) {
		onStatusChanged(requestCode, url);
	}

	default void onStatusChanged(int requestCode, String url) {
	}

	default void onCancel(int requestCode, String url) {
	}
}
