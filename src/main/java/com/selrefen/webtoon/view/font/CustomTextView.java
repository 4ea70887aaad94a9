/*
 * Wraps the view's text to its width and draws the wrapped lines itself, line by line. layoutLines
 * splits the text on newlines, cuts each piece with the paint's breakText into runs that fit
 * between the paddings, stores them in lines, and returns the height they need. onMeasure,
 * onSizeChanged and onTextChanged each call it to rebuild that list. onDraw only walks the list
 * left by the most recent call, so text set without one of those callbacks is not redrawn.
 */
package com.selrefen.webtoon.view.font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CustomTextView extends TextView {

	public SpannableString spannableText;
	private List<String> lines = new ArrayList<String>();
	private Paint paint;
	/**
	 * Width left for text once both horizontal paddings are taken off; breakText cuts each run
	 * against this value.
	 */
	private int availableWidth = 0;

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Breaks the text into lines that fit the width and returns the height they need
	private int layoutLines(String text, int width, int height) {
		paint = getPaint();
		paint.setColor(getTextColors().getDefaultColor());
		paint.setTextSize(getTextSize());

		int measuredHeight = 0;

		// A height of 0 means the caller imposes none, so the height is built up line by line
		// below; otherwise the given height is kept and only the 5 pixels are added.
		if (height == 0) {
			measuredHeight = 5;
		} else {
			measuredHeight = height + 5;
		}

		if (width > 0) {
			availableWidth = width - getPaddingLeft() - getPaddingRight();
			lines.clear();
			// A string with no newline gives a single piece, so unbroken text still goes through
			// the loop below.
			String[] textLines = text.split("\n");
			for (int li = 0; li < textLines.length; li++) {
				int lineSize = 0;

				// An empty piece becomes a single space so that breakText returns 1 and the blank
				// line still takes a row.
				if (textLines[li].length() == 0) {
					textLines[li] = " ";
				}

				// Each pass takes the longest prefix that fits and keeps the rest, until nothing
				// is left and breakText returns 0. Example: height 0, three rows of lineHeight 20
				// give 5 + 60, then the paddings are added.
				do {
					lineSize = paint.breakText(textLines[li], true,
							availableWidth, null);
					if (lineSize > 0) {
						lines.add(textLines[li].substring(0, lineSize));
						textLines[li] = textLines[li].substring(lineSize);
						if (height == 0) {
							measuredHeight += getLineHeight();
						}
					}
				} while (lineSize > 0);
			}

		}

		int realHeight = measuredHeight + getPaddingTop() + getPaddingBottom();

		return realHeight;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// drawText takes y as the baseline, so the first baseline sits one line height below the
		// top padding.
		float dy = getPaddingTop() + getLineHeight();

		for (String line : lines) {
			canvas.drawText(line, getPaddingLeft(), dy, paint);
			dy += getLineHeight();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		// Only an EXACTLY height is passed on; any other mode passes 0 so that layoutLines sums
		// the row heights.
		int specHeight = heightMode == View.MeasureSpec.EXACTLY
				? View.MeasureSpec.getSize(heightMeasureSpec) : 0;

		int realHeight = layoutLines(getText().toString(), specWidth, specHeight);
		// Under AT_MOST the summed height is capped at the parent's limit.
		if (heightMode == View.MeasureSpec.AT_MOST) {
			realHeight = Math.min(realHeight, View.MeasureSpec.getSize(heightMeasureSpec));
		}

		setMeasuredDimension(specWidth, specHeight == 0 ? realHeight
				: specHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only a change of width rewraps; a change of height alone keeps the current lines.
		if (w != oldw) {
			layoutLines(getText().toString(), w, h);
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int lengthBefore, final int lengthAfter) {

		layoutLines(text.toString(), getWidth(), getHeight());
	}

}
