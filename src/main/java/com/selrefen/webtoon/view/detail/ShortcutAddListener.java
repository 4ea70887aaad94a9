package com.selrefen.webtoon.view.detail;

import android.content.DialogInterface;

/**
 * The viewer's add menu, "add a shortcut": asks whether to put a shortcut to the work on the home screen.
 */
public class ShortcutAddListener implements DialogInterface.OnClickListener {

	private final DetailNaviBottom bar;

	public ShortcutAddListener(DetailNaviBottom bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		bar.showAddShortcutDialog();
	}
}
