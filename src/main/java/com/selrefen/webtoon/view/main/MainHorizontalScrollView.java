/*
 * Horizontal scroll view that hands an animator to listeners on its view tree observer.
 */
package com.selrefen.webtoon.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MainHorizontalScrollView extends HorizontalScrollView {

	Context context = null;

	public MainHorizontalScrollView(Context context) {
		super(context);
		this.context = context;
	}

	public MainHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * The same animator goes to a draw listener and a scroll-changed listener; each call adds a
	 * new pair without removing earlier ones.
	 */
	public void setScrollAnimaiton(HorizontalScrollAnimator animator) {
		this.getViewTreeObserver().addOnDrawListener(
				new ScrollDrawListener(this, animator));
		this.getViewTreeObserver().addOnScrollChangedListener(
				new ScrollChangedListener(this, animator));
	}

}
