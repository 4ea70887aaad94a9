package com.selrefen.webtoon.activity;

/**
 * The episode viewer's storage-permission dialog, "later" button: the dialog closes, as {@link PermissionCancelListener} does.
 */
public class PermissionLaterListener extends PermissionCancelListener {

	public PermissionLaterListener(TimesDetailActivity activity) {
		super(activity);
	}
}
