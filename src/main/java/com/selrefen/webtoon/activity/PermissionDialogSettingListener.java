package com.selrefen.webtoon.activity;

/**
 * The cut-toon viewer's storage-permission dialog, cancelled: the app's settings page opens, as {@link PermissionSettingListener} does.
 */
public class PermissionDialogSettingListener extends PermissionSettingListener {

	public PermissionDialogSettingListener(CutToonActivity activity) {
		super(activity);
	}
}
