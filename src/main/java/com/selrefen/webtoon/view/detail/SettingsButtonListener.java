package com.selrefen.webtoon.view.detail;

/**
 * The crop screen's storage-permission dialog, cancelled: like its confirm button, the app's settings page opens, where the storage permission saving needs is granted.
 */
public class SettingsButtonListener extends ConfirmButtonListener {

	public SettingsButtonListener(DetailNaviTop bar) {
		super(bar);
	}
}
