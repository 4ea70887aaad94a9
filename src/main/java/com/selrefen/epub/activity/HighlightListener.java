/*
 * Forwards each highlight event from the engine to the local store, tagged with the book code and
 * the current user's two identifying strings. It also keeps the viewer's selected highlight in
 * step: an insert makes the new highlight selected, and a delete clears the selection if it was
 * that highlight.
 */
package com.selrefen.epub.activity;

import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.api.domain.UserDomain;
import com.skytree.epub.Highlight;

/**
 * Keeps the book's highlights in the local database (db.BookManager) under the logged-in user
 * (or none), as the engine reports them, and tracks the highlight the menus act on.
 */
public class HighlightListener implements com.skytree.epub.HighlightListener {

	private final BookViewActivity activity;

	public HighlightListener(BookViewActivity activity) {
		this.activity = activity;
	}

	private String[] user() {
		LoginManager loginManager = LoginManager.getInstance(activity);
		UserDomain user = loginManager.isLoggedIn() ? loginManager.getUser() : null;
		// When logged out, or when there is no user object, both strings are empty, so the records
		// are stored under an empty user.
		return user == null ? new String[] { "", "" } : new String[] { user.getUserseq(), user.getIdfg() };
	}

	@Override
	public void onHighlightInserted(Highlight highlight) {
		activity.logHighlight("inserted", highlight);
		activity.selectedHighlight = highlight;
		String[] user = user();
		activity.bookManager.insertHighlight(activity.bookCode, user[0], user[1], highlight);
	}

	@Override
	public void onHighlightUpdated(Highlight highlight) {
		activity.logHighlight("updated", highlight);
		String[] user = user();
		activity.bookManager.updateHighlight(activity.bookCode, user[0], user[1], highlight);
	}

	@Override
	public void onHighlightDeleted(Highlight highlight) {
		activity.logHighlight("deleted", highlight);
		// This is a reference comparison, so only the very object being deleted clears the
		// selection, and the menus then stop acting on it.
		if (activity.selectedHighlight == highlight) {
			activity.selectedHighlight = null;
		}
		String[] user = user();
		activity.bookManager.deleteHighlight(activity.bookCode, user[0], user[1], highlight);
	}
}
