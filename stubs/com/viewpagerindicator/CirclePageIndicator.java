/*
 * Stand-in for the app's own fork of ViewPagerIndicator's CirclePageIndicator
 * (com.viewpagerindicator), which no registry serves (the fork adds setRighted and setDistance).
 * Only the members CutToonActivity and TimesDetailActivity call: a row of dots, one per page of the
 * pager it is bound to, the current page's dot filled. Centered puts the row in the middle, righted
 * at the right edge, otherwise it starts at the left; distance is the space from one dot's centre
 * to the next in dot radii; with snap the filled dot moves only when a page is selected, without it
 * it follows the scroll.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private int currentPage;
	private int snapPage;
	private float pageOffset;
	private boolean snap;
	private boolean centered = true;
	private boolean righted;
	private float distance = 3f;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.parseColor("#df2e1c"));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(density);
		strokePaint.setColor(Color.parseColor("#a2a2a2"));
	}

	public void setSnap(boolean snap) {
		this.snap = snap;
		invalidate();
	}

	public void setCentered(boolean centered) {
		this.centered = centered;
		invalidate();
	}

	public void setRighted(boolean righted) {
		this.righted = righted;
		invalidate();
	}

	public void setDistance(float distance) {
		this.distance = distance;
		requestLayout();
		invalidate();
	}

	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		currentPage = snapPage = view == null ? 0 : view.getCurrentItem();
		pageOffset = 0;
		if (view != null) {
			view.addOnPageChangeListener(this);
		}
		requestLayout();
		invalidate();
	}

	private int pageCount() {
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		float step = radius * distance;
		int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + 2 * radius
				+ (count > 0 ? (count - 1) * step : 0) + strokePaint.getStrokeWidth());
		int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius
				+ strokePaint.getStrokeWidth());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		float step = radius * distance;
		float rowWidth = 2 * radius + (count - 1) * step;
		float left = getPaddingLeft();
		float space = getWidth() - getPaddingLeft() - getPaddingRight();
		if (centered) {
			left += (space - rowWidth) / 2f;
		} else if (righted) {
			left += space - rowWidth;
		}
		float cy = getPaddingTop() + radius + strokePaint.getStrokeWidth() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + radius + i * step, cy, radius, strokePaint);
		}
		float position = snap ? snapPage : currentPage + pageOffset;
		canvas.drawCircle(left + radius + position * step, cy, radius, fillPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		snapPage = position;
		if (snap) {
			currentPage = position;
			pageOffset = 0;
		}
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// At rest the filled dot sits on the pager's page, with no scroll offset left over.
		if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
			currentPage = viewPager.getCurrentItem();
			pageOffset = 0;
			invalidate();
		}
	}
}
