package com.selrefen.webtoon.view.font;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One text paragraph of a novel episode (TimesDetailActivity): a talk icon (shown only for
 * dialogue) beside the text, which CustomTextView draws line by line.
 */
public class FontTextBlock extends LinearLayout {

	private final ImageView imageView;
	private final CustomTextView textView;

	public FontTextBlock(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(iconSize, iconSize));
		textView = new CustomTextView(context);
		addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}

	public CustomTextView getTextView() {
		return textView;
	}

	public ImageView getImageView() {
		return imageView;
	}
}
