package com.selrefen.webtoon.activity;

/**
 * The cut-toon viewer's storage-permission dialog, back key: the dialog closes, as {@link PermissionCancelListener} does.
 */
public class PermissionDialogCancelListener extends PermissionCancelListener {

	public PermissionDialogCancelListener(CutToonActivity activity) {
		super(activity);
	}
}
