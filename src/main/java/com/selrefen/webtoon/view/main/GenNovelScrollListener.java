package com.selrefen.webtoon.view.main;

import android.view.View;
import android.widget.AbsListView;

/**
 * The one scroll listener GenNovelListView installs on itself: it passes each event on to the
 * listener set through setOnScrollListener, and tells the ScrollDetectListener which way the
 * list moves (compared by the top of the first visible row).
 */
public class GenNovelScrollListener implements AbsListView.OnScrollListener {

	private final GenNovelListView list;
	private int lastFirstItem = 0;
	private int lastTop = 0;

	public GenNovelScrollListener(GenNovelListView list) {
		this.list = list;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (list.scrollListener != null) {
			list.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (list.scrollListener != null) {
			list.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		View first = view.getChildAt(0);
		int top = first != null ? first.getTop() : 0;
		if (list.detectScrollListener != null) {
			if (firstVisibleItem > lastFirstItem
					|| (firstVisibleItem == lastFirstItem && top < lastTop)) {
				list.detectScrollListener.onUpScrolling();
			} else if (firstVisibleItem < lastFirstItem
					|| (firstVisibleItem == lastFirstItem && top > lastTop)) {
				list.detectScrollListener.onDownScrolling();
			}
		}
		lastFirstItem = firstVisibleItem;
		lastTop = top;
	}
}
