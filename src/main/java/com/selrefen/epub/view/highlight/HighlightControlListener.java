package com.selrefen.epub.view.highlight;

import com.skytree.epub.Highlight;

/** What the highlight list asks of its viewer: open a highlight (its note), or delete one. */
public interface HighlightControlListener {
	void onHighlightSelected(Highlight highlight);

	void onHighlightDeleted(Highlight highlight);
}
