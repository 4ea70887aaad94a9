package com.selrefen.epub.activity;

import com.skytree.epub.Highlight;

/**
 * The viewer's side of the highlight list: opening a highlight closes the list and opens its note
 * editor; deleting one removes it from the book and from the list.
 */
public class HighlightControlListener implements com.selrefen.epub.view.highlight.HighlightControlListener {

	private final BookViewActivity activity;

	public HighlightControlListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHighlightSelected(Highlight highlight) {
		activity.hideAllPanels();
		activity.selectedHighlight = highlight;
		activity.openNoteEditor();
	}

	@Override
	public void onHighlightDeleted(Highlight highlight) {
		activity.reflowControl.deleteHighlight(highlight);
		activity.showHighlightBox();
	}
}
