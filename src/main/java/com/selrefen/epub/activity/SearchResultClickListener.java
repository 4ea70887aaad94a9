package com.selrefen.epub.activity;

import android.view.View;

import com.skytree.epub.SearchResult;

/** A search result row: closes the search panel and goes to the page of the result. */
public class SearchResultClickListener implements View.OnClickListener {

	private final BookViewActivity activity;
	private final SearchResult result;

	public SearchResultClickListener(BookViewActivity activity, SearchResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		activity.hideAllPanels();
		activity.reflowControl.gotoPageInBook(activity.reflowControl.getPageIndexInBookByPagePositionInBook(result.pagePositionInBook));
	}
}
