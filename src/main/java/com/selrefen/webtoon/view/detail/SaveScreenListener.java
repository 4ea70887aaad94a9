package com.selrefen.webtoon.view.detail;

/**
 * Told when the title bar's complete button asks to save the cut-out screen. The implementer's name
 * (cropAndSave) is what the title bar's onSaveScreen forwards to.
 */
public interface SaveScreenListener {

	void cropAndSave();

	default void onSaveScreen() {
		cropAndSave();
	}
}
