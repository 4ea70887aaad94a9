package com.selrefen.webtoon.view.detail;

import com.selrefen.webtoon.ViewDirection;

/**
 * Told when the viewer's reading direction button is pressed, with the direction shown. The bar
 * calls onViewTypeChange; the viewer implements onViewChange, to which it forwards.
 */
public interface ViewTypeListener {

	void onViewChange(ViewDirection direction);

	default void onViewTypeChange(ViewDirection direction) {
		onViewChange(direction);
	}
}
