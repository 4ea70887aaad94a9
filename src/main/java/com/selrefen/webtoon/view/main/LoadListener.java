package com.selrefen.webtoon.view.main;

/**
 * Told when a main content view has loaded its data, or could not.
 */
public interface LoadListener {

	void onLoadComplete();

	void onLoadError();
}
