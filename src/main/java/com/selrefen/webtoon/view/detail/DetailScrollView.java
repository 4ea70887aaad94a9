package com.selrefen.webtoon.view.detail;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * The vertical scroller an episode's images or text are shown in (TimesDetailActivity), filling its
 * viewport even when the content is shorter.
 */
public class DetailScrollView extends ScrollView {

	public DetailScrollView(Context context) {
		super(context);
		setFillViewport(true);
		setVerticalScrollBarEnabled(false);
	}

	/** The scroller itself, as the screen adds it to its layout. */
	public View getView() {
		return this;
	}
}
