package com.selrefen.webtoon.view.detail;

/**
 * Told when the viewer's title bar bookmark is tapped.
 */
public interface BookmarkListener {

	void onBookmarkClick();
}
