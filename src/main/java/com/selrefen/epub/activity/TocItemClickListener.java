package com.selrefen.epub.activity;

import android.view.View;
import android.widget.AdapterView;

/** A chapter in the table of contents: closes the panel and goes to the chapter's first page. */
public class TocItemClickListener implements AdapterView.OnItemClickListener {

	private final BookViewActivity activity;

	public TocItemClickListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int chapters = activity.reflowControl.getNumberOfChapters();
		if (chapters <= 0) {
			return;
		}
		activity.hideAllPanels();
		double position0 = (double) position / chapters;
		activity.reflowControl.gotoPageInBook(activity.reflowControl.getPageIndexInBookByPagePositionInBook(position0));
	}
}
