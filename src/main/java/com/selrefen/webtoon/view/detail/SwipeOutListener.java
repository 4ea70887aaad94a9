package com.selrefen.webtoon.view.detail;

/**
 * Told when a pager is swiped past its first or last page. Implementers name the edges
 * (onLeftEdgeReached, onRightEdgeReached); the pager's names forward to them.
 */
public interface SwipeOutListener {

	void onLeftEdgeReached();

	void onRightEdgeReached();

	default void onSwipeOutFirst() {
		onLeftEdgeReached();
	}

	default void onSwipeOutLast() {
		onRightEdgeReached();
	}
}
