/*
 * Keeps one shared client whose two calls each queue a Volley ApiRequest under TAG. request hands
 * every receiver event to an ApiCallback unchanged, and shortenUrl turns the outcomes into either
 * a short link or a failure.
 */
package com.selrefen.webtoon.network;

import com.android.volley.VolleyError;
import com.selrefen.webtoon.ApiCallback;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.activity.ApiRequest;
import com.selrefen.webtoon.api.ApiUrls;

import org.json.JSONObject;

/**
 * Requests outside the screens' own request codes: any API URL with its answer to an
 * {@link ApiCallback} (request code 0), and short links ({@code api/old/shortenUrl?url=...},
 * answering {@code {"resultCode":"0000","shortUrl":"..."}}). Sent on AppController's Volley queue.
 */
public class ApiClient {

	public static final String TAG = "ApiClient";

	private static ApiClient instance;

	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	/**
	 * Each receiver event goes straight to the callback with the request code and URL. Nothing is
	 * checked here, so the callback decides what a failing resultCode means.
	 */
	public void request(String url, final ApiCallback callback) {
		AppController.getInstance().addToRequestQueue(new ApiRequest(0, url, new ApiRequest.Receiver() {
			@Override
			public void onRequestStart(int code, String url) {
				callback.onApiSuccess(code, url);
			}

			@Override
			public void onResult(int code, String url, JSONObject json) {
				callback.onApiSuccess(code, url, json);
			}

			@Override
			public void onText(int code, String url, String body) {
				callback.onApiStringResult(code, url, body);
			}

			@Override
			public void onResultFailure(int code, String url, String resultCode, String resultMsg) {
				callback.onApiFail(code, url, resultCode, resultMsg);
			}

			@Override
			public void onNetworkError(int code, String url, VolleyError error) {
				callback.onApiError(code, url, error);
			}

			@Override
			public void onRequestEnd(int code, String url) {
				callback.onApiFailed(code, url);
			}
		}), TAG);
	}

	public void shortenUrl(String longUrl, final ShortenUrlListener listener) {
		// The long link is passed to ApiUrls.api as the value of the url query parameter.
		String url = ApiUrls.api("shortenUrl", "url", longUrl);
		AppController.getInstance().addToRequestQueue(new ApiRequest(0, url, new ApiRequest.Receiver() {
			@Override
			public void onResult(int code, String url, JSONObject json) {
				// The fallback "" makes a missing key count as failure. For example,
				// {"resultCode":"0000"} with no shortUrl ends in onFail.
				String shortUrl = json.optString("shortUrl", "");
				if (shortUrl.length() > 0) {
					listener.onComplete(shortUrl);
				} else {
					listener.onFail();
				}
			}

			@Override
			public void onText(int code, String url, String body) {
				listener.onFail();
			}

			@Override
			public void onResultFailure(int code, String url, String resultCode, String resultMsg) {
				listener.onFail();
			}

			@Override
			public void onNetworkError(int code, String url, VolleyError error) {
				listener.onFail();
			}
		}), TAG);
	}
}
