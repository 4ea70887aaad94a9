package com.selrefen.webtoon.fragment.work;

/**
 * Told by WorkSortTabView which sort order the user picked.
 */
public interface SortTabMoveListener {

	void onSortTabMove(SortType sortType);
}
