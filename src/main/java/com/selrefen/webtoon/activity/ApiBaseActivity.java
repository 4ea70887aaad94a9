package com.selrefen.webtoon.activity;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The base of the coupon, phone-number login and device list screens. Their hooks (see
 * {@link ApiRequest}; the name called first forwards by default to the next):
 * <ul>
 * <li>success: onApiResult → onApiSuccess</li>
 * <li>result code other than success: onApiFailure (request code, URL, result code, message) → onApiError(code, url)</li>
 * <li>HTTP or network error: onVolleyError → onApiError(code, url)</li>
 * <li>answer that is not JSON: onApiError(code, url)</li>
 * </ul>
 * onApiError(code, url) is thus told of every failure.
 */
public class ApiBaseActivity extends BaseActivity {

	@Override
	protected void dispatchResult(int code, String url, JSONObject json) {
		onApiResult(code, url, json);
	}

	@Override
	protected void dispatchFailure(int code, String url, String resultCode, String resultMsg) {
		onApiFailure(code, url, resultCode, resultMsg);
	}

	@Override
	protected void dispatchError(int code, String url, VolleyError error) {
		onVolleyError(code, url, error);
	}

	@Override
	protected void dispatchText(int code, String url, String body) {
		onApiError(code, url);
	}

	public void onApiResult(int requestCode, String url, JSONObject json) {
		onApiSuccess(requestCode, url, json);
	}

	public void onApiSuccess(int requestCode, String url, JSONObject json) {
	}

	public void onApiFailure(int requestCode, String url, String resultCode, String resultMsg) {
		onApiError(requestCode, url);
	}

	@Override
	public void onVolleyError(int requestCode, String url, VolleyError error) {
		onApiError(requestCode, url);
	}

	/** Any failure of a request. */
	public void onApiError(int requestCode, String url) {
	}
}
