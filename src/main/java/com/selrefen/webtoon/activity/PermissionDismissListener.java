package com.selrefen.webtoon.activity;

/**
 * The episode viewer's storage-permission dialog, back key: the dialog closes, as {@link PermissionCancelListener} does.
 */
public class PermissionDismissListener extends PermissionCancelListener {

	public PermissionDismissListener(TimesDetailActivity activity) {
		super(activity);
	}
}
