package com.selrefen.webtoon.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The main popup's HTML page: a link tapped in it opens as the popup's own link does (outside the
 * app when the popup asks for a new window, else in the app's web screen), and the popup closes.
 */
public class PopupWebViewClient extends WebViewClient {

	private final MainPopUpActivity activity;

	public PopupWebViewClient(MainPopUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ("Y".equals(activity.newWindowYn)) {
			WebviewActivity.openExternalUrl(activity, url);
		} else {
			WebviewActivity.launchWithoutToolbar(activity, url);
		}
		activity.finish();
		return true;
	}
}
