package com.selrefen.webtoon.view.detail.listener;

import com.selrefen.webtoon.view.detail.ViewerControlListener;

/**
 * A viewer whose text size can be set (in sp); it is a viewer with bars too.
 */
public interface FontSizeListener extends ViewerControlListener {

	void applyFontSize(int size);
}
