package com.selrefen.webtoon.volley.listener;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The terms screen's request events (see activity.ApiRequest): success, a failing result code
 * (result code, message), an HTTP or network error, and the end of the request.
 */
public interface ResponseListener {

	default void onSuccess(int requestCode, String url, JSONObject json) {
	}

	default void onFailure(int requestCode, String url, String resultCode, String resultMsg) {
	}

	default void onError(int requestCode, String url, VolleyError error) {
	}

	default void onRequestFinished(int requestCode, String url) {
	}
}
