package com.selrefen.webtoon.view.detail;

/**
 * The crop screen's storage-permission dialog, "later" button: the dialog closes and nothing is saved, as {@link DismissButtonListener} does.
 */
public class LaterButtonListener extends DismissButtonListener {

	public LaterButtonListener(DetailNaviTop bar) {
		super(bar);
	}
}
