package com.selrefen.epub.activity;

/**
 * The viewer's side of text selection. The engine's selection type declares no callback (the plain
 * engine shows no text to select); the viewer's menus act on the selection through
 * ReflowableControl.markSelection.
 */
public class SelectionListener implements com.skytree.epub.SelectionListener {

	final BookViewActivity activity;

	public SelectionListener(BookViewActivity activity) {
		this.activity = activity;
	}
}
