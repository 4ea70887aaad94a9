package com.selrefen.epub.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.activity.WebviewActivity;
import com.selrefen.webtoon.api.domain.RecommendDomain;

import java.util.List;

/**
 * The row of recommended works on the book viewer's last page: one cell (thumbnail and title) per
 * work, opening the work's link. Cells fade in the first time they scroll into view
 * (revealItems, called by the scroll view's listeners).
 */
public class RecommendListView extends LinearLayout {

	public RecommendListView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void setRcommendView(List<RecommendDomain> list) {
		removeAllViews();
		if (list == null) {
			return;
		}
		int cellWidth = dp(90);
		for (final RecommendDomain domain : list) {
			LinearLayout cell = new LinearLayout(getContext());
			cell.setOrientation(VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setPadding(dp(4), dp(4), dp(4), dp(4));
			ImageView thumb = new ImageView(getContext());
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(thumb, new LayoutParams(cellWidth, dp(120)));
			ImageLoader2.getInstance().loadImage(getContext(), domain.getThumbpath(), thumb, R.drawable.mobile_namecon_05);
			TextView title = new TextView(getContext());
			title.setText(domain.getTitle());
			title.setSingleLine(true);
			title.setEllipsize(TextUtils.TruncateAt.END);
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			cell.addView(title, new LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT));
			cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (domain.getLinkurl() != null && domain.getLinkurl().length() > 0) {
						WebviewActivity.launchWithoutToolbar(getContext(), domain.getLinkurl());
					}
				}
			});
			addView(cell, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/** Fades in the cells between left and right (this view's x) that have not been shown yet. */
	public void revealItems(int left, int right) {
		for (int i = 0; i < getChildCount(); i++) {
			View cell = getChildAt(i);
			if (cell.getTag() == null && cell.getRight() > left && cell.getLeft() < right && cell.getWidth() > 0) {
				cell.setTag(Boolean.TRUE);
				AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
				fadeIn.setDuration(300);
				cell.startAnimation(fadeIn);
			}
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
