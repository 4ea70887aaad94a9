package com.selrefen.webtoon.activity;

/**
 * The cut-toon viewer's storage-permission dialog, second button ("확인"): the app's settings page opens, as {@link PermissionSettingListener} does.
 */
public class PermissionDialogNegativeListener extends PermissionSettingListener {

	public PermissionDialogNegativeListener(CutToonActivity activity) {
		super(activity);
	}
}
