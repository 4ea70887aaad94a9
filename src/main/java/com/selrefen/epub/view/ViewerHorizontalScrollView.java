/*
 * A horizontal scroll view that can attach listener objects tied to a RecommendListView, so they
 * run on every draw pass and every scroll change of this view.
 */
package com.selrefen.epub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ViewerHorizontalScrollView extends HorizontalScrollView 
{

	Context context = null;
	
	public ViewerHorizontalScrollView(Context context) {
		super(context);
		this.context = context;
	}

	public ViewerHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Each call adds another draw and scroll listener pair to the view tree, and nothing here
	 * removes them.
	 */
	public void setScrollAnimaiton(RecommendListView rc){
		getViewTreeObserver().addOnDrawListener(new ScrollAnimationDrawListener(this, rc));
		getViewTreeObserver().addOnScrollChangedListener(new ScrollAnimationChangedListener(this, rc));
	}

}
