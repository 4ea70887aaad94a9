package com.selrefen.epub.activity;

import android.widget.Toast;

import com.selrefen.olltoon.R;
import com.skytree.epub.PageInformation;

/**
 * Follows the page shown: keeps it as the current page and position (saved on pause), updates the
 * page labels, chapter title, seek bar and bookmark icon. A move past the last page opens the
 * last-page panel; a move before the first page says so.
 */
public class PageMovedListener implements com.skytree.epub.PageMovedListener {

	private final BookViewActivity activity;

	public PageMovedListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageMoved(PageInformation pageInformation) {
		activity.currentPage = pageInformation;
		activity.startPosition = pageInformation.pagePositionInBook;
		activity.updatePageNavi(pageInformation.pageIndexInBook, pageInformation.numberOfPagesInBook, false);
		activity.updateChapterTitle(pageInformation);
		if (!activity.inputLocked && pageInformation.numberOfPagesInBook > 1) {
			activity.naviSeekBar.setProgress(
					pageInformation.pageIndexInBook * activity.naviSeekBar.getMax() / (pageInformation.numberOfPagesInBook - 1));
		}
		activity.bookmarkButton.setImageResource(
				activity.findBookmarkAt(pageInformation) != null ? R.drawable.bt_title_mark_on : R.drawable.bt_title_mark);
	}

	@Override
	public void onFailedToMove(boolean isFirstPage) {
		if (isFirstPage) {
			Toast.makeText(activity, "첫 페이지입니다.", Toast.LENGTH_SHORT).show();
		} else {
			activity.panelOpen = true;
			activity.showLastPage();
		}
	}
}
