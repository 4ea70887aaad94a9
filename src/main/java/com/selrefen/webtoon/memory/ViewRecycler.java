package com.selrefen.webtoon.memory;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Lets a closing screen's views drop their images at once: every view in the tree loses its
 * background and click listener (adapter views keep theirs), image views their drawable, and drawables their callback to the
 * view. Only for views that are not shown again.
 */
public class ViewRecycler {

	public static void recycleViews(View root) {
		if (root == null) {
			return;
		}
		Drawable background = root.getBackground();
		if (background != null) {
			background.setCallback(null);
			root.setBackground(null);
		}
		if (root instanceof ImageView) {
			ImageView imageView = (ImageView) root;
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			imageView.setImageDrawable(null);
		}
		if (root.hasOnClickListeners() && !(root instanceof AdapterView)) {
			root.setOnClickListener(null);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				recycleViews(group.getChildAt(i));
			}
		}
	}
}
