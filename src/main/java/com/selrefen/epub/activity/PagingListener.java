package com.selrefen.epub.activity;

import android.view.View;

/**
 * While the engine counts the book's pages the loading indicator shows; once it has, the table of
 * contents is filled with the book's chapters.
 */
public class PagingListener implements com.skytree.epub.PagingListener {

	private final BookViewActivity activity;

	public PagingListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPagingStarted(int bookCode) {
		activity.pageLoadProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPagingFinished(int bookCode) {
		activity.pageLoadProgress.setVisibility(View.GONE);
		activity.tocAdapter = new TocAdapter(activity);
		activity.tocList.setAdapter(activity.tocAdapter);
	}
}
