package com.selrefen.webtoon.fragment.work;

/**
 * The sort orders of WorkSortTabView's tabs: latest update, most stickers, by title, by author.
 */
public enum SortType {
	UP, STICKER, WEBTOONNM, AUTHORNM
}
