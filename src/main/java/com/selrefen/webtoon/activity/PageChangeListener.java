package com.selrefen.webtoon.activity;

import androidx.viewpager.widget.ViewPager;

import com.selrefen.webtoon.api.domain.TimesDetailDomain;

import java.util.List;

/**
 * The cut-toon viewer's page changes: the page on screen becomes the viewer position (saved as
 * the bookmark and captured by a screenshot); a cut marked for vibration ("Y") vibrates, and
 * the last page (the bottom view) brings the bars back.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final CutToonActivity activity;
	private final List<TimesDetailDomain> images;

	public PageChangeListener(CutToonActivity activity, List<TimesDetailDomain> images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public void onPageSelected(int position) {
		activity.viewerPosition = position;
		if (position < images.size()) {
			if ("Y".equals(images.get(position).getVibrationyn())) {
				activity.vibrate();
			}
		} else {
			activity.showControls();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (positionOffsetPixels != 0) {
			activity.hideControls();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE && activity.viewerPosition >= images.size()) {
			activity.showControls();
		}
	}
}
