package com.selrefen.epub.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.skytree.epub.ClickListener;

/**
 * Taps on the page: a tap or an image tap closes an open selection menu, or else shows or hides
 * the viewer's bars. Links and media that lead out of the book (http, https, mailto, tel) open in
 * the app that handles them; links inside the book are left to the engine.
 */
public class ReflowableClickListener implements ClickListener {

	private final BookViewActivity activity;

	public ReflowableClickListener(BookViewActivity activity) {
		this.activity = activity;
	}

	private static boolean isExternal(String href) {
		return href != null && href.matches("(?i)^(https?|mailto|tel):.*");
	}

	private void openExternal(String href) {
		if (!isExternal(href)) {
			activity.logDebug("in-book link " + href);
			return;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href)));
		} catch (ActivityNotFoundException e) {
			activity.logDebug("no app for " + href);
		}
	}

	private void toggle() {
		if (activity.menuShown) {
			activity.resetPanels();
		} else {
			activity.toggleMenu();
		}
	}

	@Override
	public boolean ignoreLink(int x, int y, String href) {
		// External links are opened here rather than by the engine.
		return isExternal(href);
	}

	@Override
	public void onLinkClicked(int x, int y, String href) {
		openExternal(href);
	}

	@Override
	public void onClick(int x, int y) {
		toggle();
	}

	@Override
	public void onLinkForLinearNoClicked(int x, int y, String href) {
		openExternal(href);
	}

	@Override
	public void onImageClicked(int x, int y, String src) {
		toggle();
	}

	@Override
	public void onVideoClicked(int x, int y, String src) {
		openExternal(src);
	}

	@Override
	public void onAudioClicked(int x, int y, String src) {
		openExternal(src);
	}

	@Override
	public void onIFrameClicked(int x, int y, String src) {
		openExternal(src);
	}
}
