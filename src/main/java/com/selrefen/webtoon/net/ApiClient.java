package com.selrefen.webtoon.net;

import com.android.volley.VolleyError;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.activity.ApiRequest;

import org.json.JSONObject;

import java.util.Observable;
import java.util.Observer;

/**
 * Fetches a URL for an {@link Observer}: once the answer is in, the observer is updated with its
 * body as a String (a successful JSON answer as its text). Nothing is told on a failing
 * result code or an error.
 */
public class ApiClient {

	public static final String TAG = "net.ApiClient";

	private static ApiClient instance;

	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	public void subscribe(String url, Observer observer) {
		final Update update = new Update();
		update.addObserver(observer);
		AppController.getInstance().addToRequestQueue(new ApiRequest(0, url, new ApiRequest.Receiver() {
			@Override
			public void onResult(int code, String url, JSONObject json) {
				update.publish(json.toString());
			}

			@Override
			public void onResultFailure(int code, String url, String resultCode, String resultMsg) {
				update.deleteObservers();
			}

			@Override
			public void onText(int code, String url, String body) {
				update.publish(body.trim());
			}

			@Override
			public void onNetworkError(int code, String url, VolleyError error) {
				update.deleteObservers();
			}
		}), TAG);
	}

	private static class Update extends Observable {
		void publish(String data) {
			setChanged();
			notifyObservers(data);
			deleteObservers();
		}
	}
}
