package com.selrefen.epub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A callout box of the book viewer's selection menus: a rounded box in boxColor with an arrow of
 * arrowHeight pointing down (below the box) or up (above it) at arrowOffset from the box's left
 * edge. The menu's buttons go into contentLayout, which fills the box part.
 */
public class CalloutPopup extends RelativeLayout {

	public ViewGroup contentLayout;
	public boolean arrowDown = true;
	/** The arrow's x, from the popup's left edge. */
	public int arrowOffset;
	/** The box's width; 0 means the popup's own width. */
	public int boxWidth;
	public int boxColor;

	private int arrowHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public CalloutPopup(Context context) {
		super(context);
		setWillNotDraw(false);
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		paint.setStyle(Paint.Style.FILL);
	}

	public void setBoxColor(int color) {
		boxColor = color;
		invalidate();
	}

	public void setArrowHeight(int height) {
		arrowHeight = height;
		applyPadding();
	}

	/** true: the arrow points down from the box's bottom edge; false: up from its top edge. */
	public void setArrowDirection(boolean down) {
		arrowDown = down;
		applyPadding();
	}

	/** Puts the arrow at calloutX (screen x) for a popup whose left edge is at popupX. */
	public void setArrowPosition(int calloutX, int popupX, int width) {
		boxWidth = width;
		arrowOffset = Math.max(arrowHeight, Math.min(width - arrowHeight, calloutX - popupX));
		invalidate();
	}

	private void applyPadding() {
		// The buttons sit in the box part, clear of the arrow.
		((LayoutParams) contentLayout.getLayoutParams()).setMargins(0, arrowDown ? 0 : arrowHeight, 0, arrowDown ? arrowHeight : 0);
		contentLayout.requestLayout();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = boxWidth > 0 ? Math.min(boxWidth, getWidth()) : getWidth();
		float top = arrowDown ? 0 : arrowHeight;
		float bottom = arrowDown ? getHeight() - arrowHeight : getHeight();
		float radius = arrowHeight / 2f;
		paint.setColor(boxColor);
		canvas.drawRoundRect(new RectF(0, top, width, bottom), radius, radius, paint);
		int x = arrowOffset > 0 ? arrowOffset : width / 2;
		path.reset();
		if (arrowDown) {
			path.moveTo(x - arrowHeight / 2f, bottom);
			path.lineTo(x, getHeight());
			path.lineTo(x + arrowHeight / 2f, bottom);
		} else {
			path.moveTo(x - arrowHeight / 2f, top);
			path.lineTo(x, 0);
			path.lineTo(x + arrowHeight / 2f, top);
		}
		path.close();
		canvas.drawPath(path, paint);
	}
}
