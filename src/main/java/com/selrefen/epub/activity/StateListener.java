package com.selrefen.epub.activity;

import android.view.View;

import com.skytree.epub.ReflowableControl;

/** While the engine loads the book the loading indicator shows and the menus take no input. */
public class StateListener implements com.skytree.epub.StateListener {

	private final BookViewActivity activity;

	public StateListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(int state) {
		boolean loading = state == ReflowableControl.STATE_LOADING;
		activity.pageLoadProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		activity.inputLocked = loading;
	}
}
