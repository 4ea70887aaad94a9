package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The OK button of the network-error dialog StickerPopupActivity.launch shows instead of the
 * popup: closes the dialog.
 */
public class StickerNetworkConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
