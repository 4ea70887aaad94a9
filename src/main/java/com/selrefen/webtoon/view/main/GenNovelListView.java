/*
 * List view that keeps its own scroll listener in place. The constructors install a
 * GenNovelScrollListener through the superclass, so a listener handed to the overridden
 * setOnScrollListener is only stored in scrollListener and does not replace it. The static
 * countBarHeight holds a negative pixel offset taken from 367dp.
 */
package com.selrefen.webtoon.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.ListView;

import com.selrefen.webtoon.Logger;

public class GenNovelListView extends ListView {
	final String tag = getClass().getSimpleName();

	AbsListView.OnScrollListener scrollListener;

	ScrollDetectListener detectScrollListener;
	/**
	 * Static, so every instance shares it; it stays -1100 until an instance is built with the
	 * three-argument constructor, the only one that calls updateCountBarHeight.
	 */
	public static int countBarHeight = -1100;

	public GenNovelListView(Context context) {
		super(context);
		init(context, null, null);
	}

	public GenNovelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, null);
	}

	public GenNovelListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
		updateCountBarHeight(context);
	}

	private void installScrollListener() {
		// super bypasses the override below, which would only store the listener.
		super.setOnScrollListener(new GenNovelScrollListener(this));
	}

	private void init(Context context, AttributeSet attrs, Integer defStyle) {
		installScrollListener();
	}

	public void updateCountBarHeight(Context c) {
		int tempPixel = 367;
		int pixel = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, tempPixel, getResources()
						.getDisplayMetrics());
		// Negated pixel size of 367dp; at density 2.0, 367dp becomes 734 pixels and the field
		// becomes -734.
		countBarHeight = -Math.round(pixel);

		Logger.log(tag, "countBarHeight = " + countBarHeight);
	}

	public void setOnDetectScrollListener(ScrollDetectListener l) {
		detectScrollListener = l;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

}
