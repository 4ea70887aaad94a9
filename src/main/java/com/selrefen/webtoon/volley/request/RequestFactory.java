/*
 * Builds ApiRequest objects for callers. With no listener set, it falls back to ApiRequest.create.
 * Otherwise it wraps the listener in a receiver that maps each ApiRequest event onto the matching
 * ResponseListener method, and that method's default chain then reaches whichever name the
 * implementer overrides. The listener is read when createRequest runs, so it must be set first; a
 * later change does not reach requests already made.
 */
package com.selrefen.webtoon.volley.request;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.selrefen.webtoon.activity.ApiRequest;
import com.selrefen.webtoon.activity.RootActivity;

import org.json.JSONObject;

/**
 * Makes requests (activity.ApiRequest) whose events go to the {@link ResponseListener} set here;
 * with none set, to the older screen in front, as activity.RequestFactory does.
 */
public class RequestFactory {

	/**
	 * This stays null until either setter runs, and both setters write this same field.
	 */
	private ResponseListener listener;

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	public void setResponseListener(ResponseListener listener) {
		this.listener = listener;
	}

	public Request createRequest(int requestCode, String url) {
		if (listener == null) {
			return ApiRequest.create(requestCode, url);
		}
		return new ApiRequest(requestCode, url, new ListenerReceiver(listener));
	}

	/**
	 * Each method forwards one event. For example, onResultFailure reaches onRequestFailure, which
	 * by default passes on to onTextResponse and then to onShowMessage, with the message placed
	 * ahead of the result code.
	 */
	private static class ListenerReceiver extends ApiRequest.Receiver {
		private final ResponseListener listener;

		ListenerReceiver(ResponseListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean isAlive() {
			// A listener that is a screen takes no answers once it is destroyed.
			return !(listener instanceof android.app.Activity) || !((android.app.Activity) listener).isDestroyed();
		}

		@Override
		public void onRequestStart(int code, String url) {
			listener.onRequestStart(code, url);
		}

		@Override
		public void onResult(int code, String url, JSONObject json) {
			listener.onResponse(code, url, json);
		}

		@Override
		public void onText(int code, String url, String body) {
			listener.onResponseString(code, url, body);
		}

		@Override
		public void onResultFailure(int code, String url, String resultCode, String resultMsg) {
			listener.onRequestFailure(code, url, resultCode, resultMsg);
		}

		@Override
		public void onNetworkError(int code, String url, VolleyError error) {
			listener.onRequestError(code, url, error);
		}

		@Override
		public void onRequestEnd(int code, String url) {
			listener.onRequestEnd(code, url);
		}

		@Override
		public void onCancel(int code, String url) {
			listener.onCancel(code, url);
		}
	}
}
