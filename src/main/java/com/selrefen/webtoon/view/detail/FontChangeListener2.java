package com.selrefen.webtoon.view.detail;

/**
 * Told when the episode viewer's title bar asks to go back to the top. The implementer's name
 * (scrollToTop) is what the title bar's onScrollTop forwards to.
 */
public interface FontChangeListener2 {

	void scrollToTop();

	default void onScrollTop() {
		scrollToTop();
	}
}
