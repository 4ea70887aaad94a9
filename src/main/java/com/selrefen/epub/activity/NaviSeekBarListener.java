package com.selrefen.epub.activity;

import android.widget.SeekBar;

/**
 * The page seek bar (0..999 over the book): while dragged, input is locked and the navigation
 * popup shows the percentage of the page under the thumb; on release the viewer goes to that page.
 */
public class NaviSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private final BookViewActivity activity;

	public NaviSeekBarListener(BookViewActivity activity) {
		this.activity = activity;
	}

	/** The page the progress stands for, or -1 while the book has no pages. */
	private int pageAt(SeekBar seekBar) {
		int total = activity.reflowControl.getNumberOfPagesInBook();
		if (total <= 0) {
			return -1;
		}
		return Math.round(seekBar.getProgress() * (total - 1) / (float) seekBar.getMax());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int page = pageAt(seekBar);
		if (fromUser && page >= 0) {
			activity.naviText1.setText(activity.formatProgress(page, activity.reflowControl.getNumberOfPagesInBook()));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.inputLocked = true;
		activity.showNaviPopup();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.inputLocked = false;
		activity.hideNaviPopup();
		int page = pageAt(seekBar);
		if (page >= 0) {
			activity.reflowControl.gotoPageInBook(page);
		}
	}
}
