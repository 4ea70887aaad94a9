package com.selrefen.webtoon.view.detail;

import android.content.DialogInterface;

import com.selrefen.webtoon.dialog.DialogHelper;

/**
 * The shortcut question, "no": the dialog closes and no shortcut is added.
 */
public class ShortcutCancelListener implements DialogInterface.OnClickListener {

	public ShortcutCancelListener(DetailNaviBottom bar) {
		// the bar stays as it is
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DialogHelper.dismiss();
	}
}
