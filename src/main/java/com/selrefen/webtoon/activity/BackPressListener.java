package com.selrefen.webtoon.activity;

/** Told by the main screen when the user presses back. */
public interface BackPressListener {

	void onBackPressed();
}
