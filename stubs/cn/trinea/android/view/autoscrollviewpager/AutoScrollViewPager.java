/*
 * Stand-in for AutoScrollViewPager (cn.trinea.android.view.autoscrollviewpager), which no registry
 * serves. A plain androidx ViewPager with the one extra member the app calls (CutToonActivity):
 * setBorderAnimation, whether a move past the first or last page animates. The app never starts
 * automatic scrolling, so that part of the library is not rebuilt.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {

	private boolean borderAnimation = true;

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBorderAnimation(boolean borderAnimation) {
		this.borderAnimation = borderAnimation;
	}

	/**
	 * A jump that wraps from the last page to the first (or back) is shown with the page animation
	 * only while border animation is on.
	 */
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		boolean wraps = count > 1 && Math.abs(item - getCurrentItem()) == count - 1;
		super.setCurrentItem(item, smoothScroll && (borderAnimation || !wraps));
	}
}
