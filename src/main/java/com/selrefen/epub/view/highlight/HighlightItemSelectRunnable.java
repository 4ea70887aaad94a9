package com.selrefen.epub.view.highlight;

/** Hands the highlight at a list position to the list's control listener. */
public class HighlightItemSelectRunnable implements Runnable {

	private final HighlightView view;
	private final int position;

	public HighlightItemSelectRunnable(HighlightView view, int position) {
		this.view = view;
		this.position = position;
	}

	@Override
	public void run() {
		if (view.controlListener != null && position >= 0 && position < view.adapter.getCount()) {
			view.controlListener.onHighlightSelected(view.adapter.getItem(position));
		}
	}
}
