package com.selrefen.webtoon.view.detail;

import android.content.DialogInterface;

/**
 * The viewer's add menu, "add a bookmark": the episode is bookmarked.
 */
public class BookmarkAddListener implements DialogInterface.OnClickListener {

	private final DetailNaviBottom bar;

	public BookmarkAddListener(DetailNaviBottom bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		bar.addBookmark();
	}
}
