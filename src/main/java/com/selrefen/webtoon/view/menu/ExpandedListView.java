/*
 * ListView that resizes itself on every draw so that all rows fit without scrolling. Its height
 * becomes the item count times the first child's height plus one pixel. For example, 5 items with
 * a 40-pixel first row give a height of 205.
 */
package com.selrefen.webtoon.view.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

@SuppressLint("ClickableViewAccessibility")
public class ExpandedListView extends ListView{
	private int cnt = 0;
	private ViewGroup.LayoutParams params;
	public ExpandedListView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas){
		int a=0;
		
		if(getChildAt(0)==null){
			super.onDraw(canvas);
			return;
		}
        // Every row is counted at the first row's height plus one pixel.
        a=getChildAt(0).getHeight()+1;           
		cnt=getCount();
		params=getLayoutParams();
		
		// stretch the list so that every item is shown without scrolling
		int totalItemHeight = (getCount() ) * (a); 
		params.height = totalItemHeight;
		setLayoutParams(params);
		super.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e){
		return super.onTouchEvent(e);
	}
	
}
