package com.selrefen.webtoon.volley.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;

/**
 * One image of a novel episode, loaded through Volley (setImageUrl). It fills the width; until the
 * image is there it keeps the height the episode gives for it (pixels), then follows the image's
 * aspect ratio.
 */
public class DetailImageView extends NetworkImageView {

	private final int initialHeight;

	public DetailImageView(Context context, int height) {
		super(context);
		this.initialHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			setMeasuredDimension(width, (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth()));
		} else {
			setMeasuredDimension(width, initialHeight);
		}
	}
}
