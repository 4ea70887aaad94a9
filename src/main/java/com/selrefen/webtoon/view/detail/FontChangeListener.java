package com.selrefen.webtoon.view.detail;

/**
 * Told of the text settings chosen in the episode viewer's title bar (DetailNaviTop): page colour,
 * text size, and the switch for the talk icons beside the text. Implementers name what they do
 * (applyNovelTheme, applyFontSize, setTalkVisible); the title bar's names forward to them.
 */
public interface FontChangeListener {

	/** The page colour (one of the three font_color colours). */
	void applyNovelTheme(int color);

	void applyFontSize(int size);

	void setTalkVisible(boolean visible);

	default void onFontColorChanged(int color) {
		applyNovelTheme(color);
	}

	default void onFontSizeChanged(int size) {
		applyFontSize(size);
	}

	default void onNovelSwitchChanged(boolean on) {
		setTalkVisible(on);
	}
}
