package com.selrefen.webtoon.dialog.widget;

/** Told when the back key is pressed while a {@link com.selrefen.webtoon.dialog.DialogHelper} dialog shows. */
public interface OnBackPressDialogListener {

	void onBackPressDialog();
}
