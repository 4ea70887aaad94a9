package com.selrefen.webtoon.activity;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The main popup's HTML page asking for a new window: the window is a web view of its own whose
 * first link is opened as the popup's links are (see {@link PopupWebViewClient}).
 */
public class PopupWebChromeClient extends WebChromeClient {

	private final MainPopUpActivity activity;

	public PopupWebChromeClient(MainPopUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		WebView window = new WebView(activity);
		window.setWebViewClient(new PopupWebViewClient(activity));
		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(window);
		resultMsg.sendToTarget();
		return true;
	}
}
