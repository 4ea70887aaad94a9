package com.selrefen.webtoon.view.detail;

import android.content.DialogInterface;

/**
 * The viewer's add menu, "add to favourites": the work is added to the user's favourites.
 */
public class FavoriteAddListener implements DialogInterface.OnClickListener {

	private final DetailNaviBottom bar;

	public FavoriteAddListener(DetailNaviBottom bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		bar.addFavorite();
	}
}
