package com.selrefen.webtoon.activity;

/**
 * The cut-toon viewer's storage-permission dialog, first button ("나중에", later): the dialog closes, as {@link PermissionCancelListener} does.
 */
public class PermissionDialogPositiveListener extends PermissionCancelListener {

	public PermissionDialogPositiveListener(CutToonActivity activity) {
		super(activity);
	}
}
