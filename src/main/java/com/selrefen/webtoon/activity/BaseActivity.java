package com.selrefen.webtoon.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.selrefen.webtoon.db.ContentDatabase;
import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;

import org.json.JSONObject;

/**
 * The base of most older screens: the request factory and local store they use, a progress
 * dialog, and the hooks their requests report to (see {@link ApiRequest} for the events and the
 * answer's envelope). The screens name the same event differently; the name this class calls for
 * each event forwards by default to the next name of that event, so whichever one a screen
 * overrides is reached (a screen that calls {@code super} passes the event on down the list):
 * <ul>
 * <li>queued: onRequestStart</li>
 * <li>success: onResponse → onSuccess → onApiResponse</li>
 * <li>result code other than success: onRequestFail → onFailure → onServerError
 * (request code, URL, result code, message)</li>
 * <li>HTTP or network error: onRequestError → onError → onNetworkError → onVolleyError</li>
 * <li>answer that is not JSON: onRequestFailed</li>
 * <li>done, after any of these: onRequestEnd → onRequestFinished</li>
 * <li>cancelled: onRequestCancelled</li>
 * </ul>
 */
public class BaseActivity extends TransitionActivity implements OnBackPressDialogListener {

	protected RequestFactory requestFactory = new RequestFactory();
	protected ContentDatabase contentDatabase;
	protected Context context = this;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentDatabase = ContentDatabase.getInstance(this);
	}

	@Override
	protected void onDestroy() {
		hideProgress();
		super.onDestroy();
	}

	@Override
	protected ApiRequest.Receiver createRequestReceiver() {
		return new ScreenReceiver() {
			@Override
			public void onRequestStart(int code, String url) {
				dispatchStart(code, url);
			}

			@Override
			public void onResult(int code, String url, JSONObject json) {
				dispatchResult(code, url, json);
			}

			@Override
			public void onText(int code, String url, String body) {
				dispatchText(code, url, body);
			}

			@Override
			public void onResultFailure(int code, String url, String resultCode, String resultMsg) {
				dispatchFailure(code, url, resultCode, resultMsg);
			}

			@Override
			public void onNetworkError(int code, String url, VolleyError error) {
				dispatchError(code, url, error);
			}

			@Override
			public void onRequestEnd(int code, String url) {
				dispatchEnd(code, url);
			}

			@Override
			public void onRetry(int code, String url) {
				dispatchRetry(code, url);
			}

			@Override
			public void onCancel(int code, String url) {
				onRequestCancelled(code, url);
			}
		};
	}

	// The first name of each event; subclasses with other names override these.

	protected void dispatchStart(int code, String url) {
		onRequestStart(code, url);
	}

	protected void dispatchResult(int code, String url, JSONObject json) {
		onResponse(code, url, json);
	}

	protected void dispatchText(int code, String url, String body) {
		onRequestFailed(code, url);
	}

	protected void dispatchFailure(int code, String url, String resultCode, String resultMsg) {
		onRequestFail(code, url, resultCode, resultMsg);
	}

	protected void dispatchError(int code, String url, VolleyError error) {
		onRequestError(code, url, error);
	}

	protected void dispatchEnd(int code, String url) {
		onRequestEnd(code, url);
	}

	protected void dispatchRetry(int code, String url) {
	}

	// ---- hooks ---------------------------------------------------------------------------

	public void onRequestStart(int requestCode, String url) {
	}

	public void onResponse(int requestCode, String url, JSONObject json) {
		onSuccess(requestCode, url, json);
	}

	public void onSuccess(int requestCode, String url, JSONObject json) {
		onApiResponse(requestCode, url, json);
	}

	public void onApiResponse(int requestCode, String url, JSONObject json) {
	}

	public void onRequestFail(int requestCode, String url, String resultCode, String resultMsg) {
		onFailure(requestCode, url, resultCode, resultMsg);
	}

	public void onFailure(int requestCode, String url, String resultCode, String resultMsg) {
		onServerError(requestCode, url, resultCode, resultMsg);
	}

	public void onServerError(int requestCode, String url, String resultCode, String resultMsg) {
	}

	public void onRequestError(int requestCode, String url, VolleyError error) {
		onError(requestCode, url, error);
	}

	public void onError(int requestCode, String url, VolleyError error) {
		onNetworkError(requestCode, url, error);
	}

	public void onNetworkError(int requestCode, String url, VolleyError error) {
		onVolleyError(requestCode, url, error);
	}

	public void onVolleyError(int requestCode, String url, VolleyError error) {
	}

	/** The answer was not the JSON object the envelope asks for. */
	public void onRequestFailed(int requestCode, String url) {
	}

	public void onRequestEnd(int requestCode, String url) {
		onRequestFinished(requestCode, url);
	}

	public void onRequestFinished(int requestCode, String url) {
	}

	public void onRequestCancelled(int requestCode, String url) {
	}

	/** Reloads the screen's content; the base has none of its own. */
	public void reloadContent() {
	}

	/** Back pressed while a dialog shows: by default the same as back on the screen. */
	@Override
	public void onBackPressDialog() {
		onBackPressed();
	}

	public Context getActivityContext() {
		return this;
	}

	/** Shows a spinning progress dialog (one at a time) until {@link #hideProgress()}. */
	public void showProgress() {
		if (isFinishing() || isDestroyed()) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
