package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The cancel (back) of the network-error dialog StickerPopupActivity.launch shows instead of the
 * popup: closes the dialog.
 */
public class StickerNetworkCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
