/*
 * Adds each hit to the viewer's results as the engine finds it and updates the shown count. When
 * the search finishes, it leaves search mode and shows either the result list or the empty
 * message.
 */
package com.selrefen.epub.activity;

import android.view.View;

import com.selrefen.olltoon.R;
import com.skytree.epub.SearchResult;

/** Lists each place the search finds and, at the end, shows the results or that there are none. */
public class SearchListener implements com.skytree.epub.SearchListener {

	private final BookViewActivity activity;

	public SearchListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeySearched(SearchResult result) {
		activity.addSearchResult(result);
		// The count is read back from the viewer's list after adding, so it shows the total found
		// so far.
		activity.searchResultCount.setText(String.valueOf(activity.searchResults.size()));
	}

	@Override
	public void onSearchFinished(SearchResult lastResult) {
		activity.exitSearchMode();
		// The outcome is decided by the collected list, not by lastResult.
		if (activity.searchResults.isEmpty()) {
			activity.searchResultPanel.setVisibility(View.GONE);
			activity.searchEmptyPanel.setVisibility(View.VISIBLE);
			activity.searchEmptyTextPanel.setVisibility(View.VISIBLE);
			activity.searchEmptyIcon.setImageResource(R.drawable.o_pic_sch_nolist2);
			activity.searchEmptyText.setText("검색 결과가 없습니다.");
		} else {
			activity.searchEmptyPanel.setVisibility(View.GONE);
			activity.searchResultPanel.setVisibility(View.VISIBLE);
		}
	}
}
