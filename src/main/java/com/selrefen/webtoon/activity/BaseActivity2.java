package com.selrefen.webtoon.activity;

import android.os.Bundle;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The base of the older viewers, purchase, settings, splash and web screens: what
 * {@link BaseActivity} gives, more handles on the local store, a loading dialog, and the hook
 * names these screens use (see {@link ApiRequest}). The name called first for an event forwards
 * by default to the next; the last goes on to {@link BaseActivity}'s names for the event:
 * <ul>
 * <li>queued: onApiSuccess(code, url) (the settings screen shows its loading dialog there) → onRequestStart</li>
 * <li>success: onRequestSuccess → onJsonResponse → onApiSuccess → onApiJsonResult → onResponse → …</li>
 * <li>result code other than success: onRequestFailure(code, url, resultCode, resultMsg) →
 * onRequestResultError → onApiStringResult3 → onApiFail → onRequestFail → …</li>
 * <li>HTTP or network error: onRequestError → onErrorResponse → onRequestFailure(code, url, error) →
 * onApiError(code, url, error) → onError → …</li>
 * <li>answer that is not JSON: onResponseString → onApiStringResult → onRequestFailed</li>
 * <li>done: onRequestComplete → onApiFailed(code, url) (the settings screen hides its loading
 * dialog there) → onRequestEnd → …</li>
 * <li>sent again after a timeout: onRequestRetry → onRetry</li>
 * </ul>
 */
public class BaseActivity2 extends BaseActivity {

	protected RequestFactory defaultRequestFactory = requestFactory;
	protected com.selrefen.webtoon.db.ContentDatabase database;
	protected com.selrefen.webtoon.db.ContentDatabase contentDb;
	protected com.selrefen.webtoon.database.ContentDatabase contentDataProvider;
	/** Screen views are logged through it. */
	protected Analytics screenLogger = new Analytics();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database = contentDb = contentDatabase;
		contentDataProvider = com.selrefen.webtoon.database.ContentDatabase.getInstance(this);
	}

	@Override
	protected void onDestroy() {
		hideLoading();
		super.onDestroy();
	}

	@Override
	protected void dispatchStart(int code, String url) {
		onApiSuccess(code, url);
	}

	@Override
	protected void dispatchResult(int code, String url, JSONObject json) {
		onRequestSuccess(code, url, json);
	}

	@Override
	protected void dispatchFailure(int code, String url, String resultCode, String resultMsg) {
		onRequestFailure(code, url, resultCode, resultMsg);
	}

	@Override
	protected void dispatchError(int code, String url, VolleyError error) {
		onRequestError(code, url, error);
	}

	@Override
	protected void dispatchText(int code, String url, String body) {
		onResponseString(code, url, body);
	}

	@Override
	protected void dispatchEnd(int code, String url) {
		onRequestComplete(code, url);
	}

	@Override
	protected void dispatchRetry(int code, String url) {
		onRequestRetry(code, url);
	}

	// ---- start ----

	public void onApiSuccess(int requestCode, String url) {
		onRequestStart(requestCode, url);
	}

	// ---- success ----

	public void onRequestSuccess(int requestCode, String url, JSONObject json) {
		onJsonResponse(requestCode, url, json);
	}

	public void onJsonResponse(int requestCode, String url, JSONObject json) {
		onApiSuccess(requestCode, url, json);
	}

	public void onApiSuccess(int requestCode, String url, JSONObject json) {
		onApiJsonResult(requestCode, url, json);
	}

	public void onApiJsonResult(int requestCode, String url, JSONObject json) {
		onResponse(requestCode, url, json);
	}

	// ---- result code other than success ----

	public void onRequestFailure(int requestCode, String url, String resultCode, String resultMsg) {
		onRequestResultError(requestCode, url, resultCode, resultMsg);
	}

	public void onRequestResultError(int requestCode, String url, String resultCode, String resultMsg) {
		onApiStringResult3(requestCode, url, resultCode, resultMsg);
	}

	public void onApiStringResult3(int requestCode, String url, String resultCode, String resultMsg) {
		onApiFail(requestCode, url, resultCode, resultMsg);
	}

	public void onApiFail(int requestCode, String url, String resultCode, String resultMsg) {
		onRequestFail(requestCode, url, resultCode, resultMsg);
	}

	// ---- HTTP or network error ----

	@Override
	public void onRequestError(int requestCode, String url, VolleyError error) {
		onErrorResponse(requestCode, url, error);
	}

	public void onErrorResponse(int requestCode, String url, VolleyError error) {
		onRequestFailure(requestCode, url, error);
	}

	public void onRequestFailure(int requestCode, String url, VolleyError error) {
		onApiError(requestCode, url, error);
	}

	public void onApiError(int requestCode, String url, VolleyError error) {
		onError(requestCode, url, error);
	}

	// ---- not JSON ----

	public void onResponseString(int requestCode, String url, String response) {
		onApiStringResult(requestCode, url, response);
	}

	public void onApiStringResult(int requestCode, String url, String response) {
		onRequestFailed(requestCode, url);
	}

	// ---- done ----

	public void onRequestComplete(int requestCode, String url) {
		onApiFailed(requestCode, url);
	}

	public void onApiFailed(int requestCode, String url) {
		onRequestEnd(requestCode, url);
	}

	// ---- retry ----

	public void onRequestRetry(int requestCode, String url) {
		onRetry();
	}

	/** The last request is being tried again. */
	public void onRetry() {
	}

	// ---- loading dialog (the progress dialog under the names these screens use) ----

	protected void showLoading() {
		showProgress();
	}

	protected void hideLoading() {
		hideProgress();
	}
}
