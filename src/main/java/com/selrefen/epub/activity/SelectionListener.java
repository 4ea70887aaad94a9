package com.selrefen.epub.activity;

import android.graphics.Rect;

import com.skytree.epub.Highlight;

/**
 * The viewer's side of text selection: a selection opens the highlight menu over it, whose buttons
 * act on it through ReflowableControl.markSelection.
 */
public class SelectionListener implements com.skytree.epub.SelectionListener {

	final BookViewActivity activity;

	public SelectionListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextSelected(Highlight selection, Rect rect) {
		activity.showHighlightMenuAt(rect, rect);
	}
}
