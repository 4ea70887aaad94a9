package com.selrefen.webtoon.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.application.ApplicationComponent;
import com.selrefen.webtoon.application.KTOONApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A GET request of the older screens: {@code AppController.getInstance().addToRequestQueue(...)}
 * sends it on Volley's queue and the answer goes back, on the main thread, to the {@link Receiver}
 * it was made for (by {@link #create(int, String)}: the older screen in front when it was made,
 * which {@link RootActivity} registers; that screen's base class turns each event into its own
 * hooks). The request code given at creation travels with every event, and the URL is the second
 * argument of every hook.
 *
 * <h3>The answer's envelope</h3>
 * The older screens read their data at the top level of the JSON object they get
 * ({@code json.getJSONObject("adtermsyn")}, {@code json.getString("myBerry")}, ...) and compare a
 * result code as a string ("CERT.ERROR.000", "MEMBER.ERROR.003", "MESSAGE.ERROR.001", ...) in their
 * failure hooks, with the server's message beside it. So the server answers a JSON object:
 * <pre>
 *   {"resultCode": "0000", "resultMsg": "...", ...data fields at the top level...}
 * </pre>
 * <ul>
 * <li>{@code resultCode} "0000" (or no resultCode at all): success; the whole object goes to the
 * success hook ({@code onResponse(code, url, json)} and its other names).</li>
 * <li>any other {@code resultCode}: failure; {@code (code, url, resultCode, resultMsg)} go to the
 * failure hook ({@code onRequestFailure(code, url, resultCode, resultMsg)} and its other names).</li>
 * <li>an HTTP error status, no connection or a timeout: the error hook with Volley's error
 * ({@code onRequestError(code, url, error)} and its other names).</li>
 * <li>a 2xx answer that is not a JSON object: the text hook with the body
 * ({@code onResponseString(code, url, body)}), on screens that have one.</li>
 * </ul>
 * A request carries the app's own request headers (device, app version) and the login token, as
 * the current API client sends them, so the server knows the user and the device.
 * <p>
 * Around these: a start event when the request is queued, an end event after its answer or
 * error was handed over, a retry event when Volley sends it again after a timeout, and a cancel
 * event when it is cancelled (e.g. by tag when a screen closes).
 */
public class ApiRequest extends Request<Object> {

	public static final String RESULT_CODE = "resultCode";
	public static final String RESULT_MSG = "resultMsg";
	public static final String RESULT_OK = "0000";

	/** What a request reports to; every method is a no-op unless overridden. */
	public static abstract class Receiver {
		public void onRequestStart(int code, String url) {
		}

		public void onResult(int code, String url, JSONObject json) {
		}

		public void onText(int code, String url, String body) {
		}

		public void onResultFailure(int code, String url, String resultCode, String resultMsg) {
		}

		public void onNetworkError(int code, String url, VolleyError error) {
		}

		public void onRequestEnd(int code, String url) {
		}

		public void onRetry(int code, String url) {
		}

		public void onCancel(int code, String url) {
		}

		/** False once the receiver can no longer take answers (its screen was destroyed). */
		public boolean isAlive() {
			return true;
		}
	}

	private final int requestCode;
	private final Receiver receiver;
	private boolean started;

	public ApiRequest(int requestCode, String url, Receiver receiver) {
		super(Method.GET, url, null);
		this.requestCode = requestCode;
		this.receiver = receiver;
		setShouldCache(false);
		setRetryPolicy(new NotifyingRetryPolicy());
	}

	/** A request whose answer goes to the older screen in front (see {@link RootActivity#current()}). */
	public static ApiRequest create(int requestCode, String url) {
		return new ApiRequest(requestCode, url, RootActivity.currentReceiver());
	}

	@Override
	public void addMarker(String tag) {
		super.addMarker(tag);
		if ("add-to-queue".equals(tag) && !started) {
			started = true;
			post(new Runnable() {
				@Override
				public void run() {
					if (alive()) {
						receiver.onRequestStart(requestCode, getUrl());
					}
				}
			});
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<>();
		AppController app = AppController.getInstance();
		ApplicationComponent component = app instanceof KTOONApplication ? ((KTOONApplication) app).getComponent() : null;
		if (component != null) {
			for (Pair<String, String> header : component.systemUtil().getHeaders()) {
				headers.put(header.first, header.second);
			}
			String token = component.loginUtil().getLoginToken();
			if (!TextUtils.isEmpty(token)) {
				headers.put("x-ktoon-auth-access-token", token);
			}
		}
		return headers;
	}

	@Override
	protected Response<Object> parseNetworkResponse(NetworkResponse response) {
		String body;
		try {
			body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
		Object parsed = body;
		try {
			Object value = new JSONTokener(body).nextValue();
			if (value instanceof JSONObject) {
				parsed = value;
			}
		} catch (JSONException e) {
			// Not JSON: handed over as text.
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(Object response) {
		if (alive()) {
			if (response instanceof JSONObject) {
				JSONObject json = (JSONObject) response;
				String resultCode = json.optString(RESULT_CODE, RESULT_OK);
				if (RESULT_OK.equals(resultCode)) {
					receiver.onResult(requestCode, getUrl(), json);
				} else {
					receiver.onResultFailure(requestCode, getUrl(), resultCode, json.optString(RESULT_MSG, ""));
				}
			} else {
				receiver.onText(requestCode, getUrl(), String.valueOf(response));
			}
		}
		end();
	}

	@Override
	public void deliverError(VolleyError error) {
		if (alive()) {
			receiver.onNetworkError(requestCode, getUrl(), error);
		}
		end();
	}

	@Override
	public void cancel() {
		boolean first = !isCanceled();
		super.cancel();
		if (first) {
			post(new Runnable() {
				@Override
				public void run() {
					if (alive()) {
						receiver.onCancel(requestCode, getUrl());
					}
				}
			});
		}
	}

	private void end() {
		if (alive()) {
			receiver.onRequestEnd(requestCode, getUrl());
		}
	}

	private boolean alive() {
		return receiver != null && receiver.isAlive();
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** Volley's default timeouts and retries, telling the receiver of each retry. */
	private class NotifyingRetryPolicy implements RetryPolicy {
		private final DefaultRetryPolicy policy = new DefaultRetryPolicy();

		@Override
		public int getCurrentTimeout() {
			return policy.getCurrentTimeout();
		}

		@Override
		public int getCurrentRetryCount() {
			return policy.getCurrentRetryCount();
		}

		@Override
		public void retry(VolleyError error) throws VolleyError {
			policy.retry(error);
			post(new Runnable() {
				@Override
				public void run() {
					if (alive()) {
						receiver.onRetry(requestCode, getUrl());
					}
				}
			});
		}
	}
}
