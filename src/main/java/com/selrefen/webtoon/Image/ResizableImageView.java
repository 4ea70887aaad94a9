/*
 * An ImageView whose measured height follows its drawable's aspect ratio at the width it is given.
 */
package com.selrefen.webtoon.Image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {
	public ResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizableImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();

		if (d != null) {
			// height follows the drawable's aspect ratio for the given width
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			// Rounded up, so a width of 300 with a 200 by 150 drawable gives ceil(300 * 150 / 200)
			// = 225.
			int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
			setMeasuredDimension(width, height);
		} else {
			// Without a drawable, normal ImageView measuring applies.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
