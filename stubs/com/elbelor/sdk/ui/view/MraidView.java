/*
 * Stand-in for the ad SDK's rich-media ad view (com.elbelor.sdk.ui.view.MraidView); ads are not rebuilt
 * here. A WebView showing a creative's page: a tap goes to the listener's click handler, the page's
 * "mraid://close" to its close handler, and a loaded page to its show handler. Video, resize and block
 * commands are not rebuilt.
 */
package com.elbelor.sdk.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import com.elbelor.sdk.ElbeLorCore;

public class MraidView extends WebView {
	private static final String CLOSE_URL = "mraid://close";

	private final MraidViewListener listener;
	final String placement;

	public interface MraidViewListener {
		/** The SDK's block targets; this stand-in has none to offer. */
		enum Target {
		}

		void onShowVideoView(VideoView control);

		void onHideVideoView();

		void onShowStatus();

		boolean shouldOverrideClickEvent(MotionEvent event);

		void onCloseStatus();

		void onBlockChanged(Target target, String placement, boolean block, String transId);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public MraidView(ElbeLorCore core, Context context, String placement, int viewType, MraidViewListener listener) {
		super(context);
		this.placement = placement;
		this.listener = listener;
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (CLOSE_URL.equals(url)) {
					MraidView.this.listener.onCloseStatus();
					return true;
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				MraidView.this.listener.onShowStatus();
			}
		});
	}

	public void loadAdHtml(String html) {
		loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && listener.shouldOverrideClickEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
