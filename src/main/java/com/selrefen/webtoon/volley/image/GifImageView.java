package com.selrefen.webtoon.volley.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * One image of a toon episode (a GIF or a still), loaded by Glide. It fills the width; until the
 * image is there it keeps the height the episode gives for it (pixels), then follows the image's
 * aspect ratio.
 */
public class GifImageView extends ImageView {

	private final int initialHeight;

	public GifImageView(Context context, int height) {
		super(context);
		this.initialHeight = height;
		setScaleType(ScaleType.FIT_XY);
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
