/*
 * Starts the viewer's search when the keyboard sends a search or done action, or an enter key
 * press.
 */
package com.selrefen.epub.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search (or enter) key in the search field starts the search. */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private final BookViewActivity activity;

	public SearchEditorActionListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the key-down of enter counts, so one press does not run the search twice; event can
		// be null when the action comes from the keyboard's action button.
		boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || enter) {
			activity.runSearch();
			return true;
		}
		return false;
	}
}
