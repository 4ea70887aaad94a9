/*
 * Linear layout that stores its context and calls initialize, which is empty.
 */
package com.selrefen.webtoon.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MainWeekWebtoonView extends LinearLayout {

	private final String tag = getClass().getSimpleName();
	private Context context = null;

	public MainWeekWebtoonView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initialize();
	}

	public void initialize() {

	}

}
