package com.selrefen.webtoon.view.detail;

/**
 * Told when the episode viewer's title bar asks to cut out the screen. The bar calls onScreenShot;
 * an implementer overrides onScreenShot or captureScreen, and the other forwards to it.
 */
public interface ScreenShotListener {

	default void onScreenShot() {
		captureScreen();
	}

	default void captureScreen() {
		onScreenShot();
	}
}
