package com.selrefen.webtoon.view.detail;

import android.widget.SeekBar;

/**
 * The e-book viewer's page seek bar: while dragged, the page text follows the thumb; when let go,
 * the viewer is told to go to that page (mirrored for right-to-left reading).
 */
public class PageSeekListener implements SeekBar.OnSeekBarChangeListener {

	private final EpubDetailNaviBottom bar;

	public PageSeekListener(EpubDetailNaviBottom bar) {
		this.bar = bar;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && bar.pageText != null) {
			bar.pageText.setText(bar.formatPageText(progress, seekBar.getMax()));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (bar.pageText != null) {
			bar.pageText.setText(bar.formatPageText(seekBar.getProgress(), seekBar.getMax()));
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (bar.seekBarListener != null) {
			bar.seekBarListener.seekToPage(bar.getCurrentIndex(seekBar.getProgress(), seekBar.getMax()));
		}
	}
}
