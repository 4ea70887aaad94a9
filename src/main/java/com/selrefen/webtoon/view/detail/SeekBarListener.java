package com.selrefen.webtoon.view.detail;

/**
 * Told the page the viewer's seek bar was moved to.
 */
public interface SeekBarListener {

	void seekToPage(int position);
}
