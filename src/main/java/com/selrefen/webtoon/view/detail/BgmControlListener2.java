package com.selrefen.webtoon.view.detail;

/**
 * Told when the episode viewer's title bar (DetailNaviTop) turns the background music on or off.
 * The bar calls onBgmEnabledChanged; an implementer overrides onBgmToggle or setBgmPlaying, and
 * the other forwards to it.
 */
public interface BgmControlListener2 {

	default void onBgmEnabledChanged(boolean enabled) {
		onBgmToggle(enabled);
	}

	default void onBgmToggle(boolean on) {
		setBgmPlaying(on);
	}

	default void setBgmPlaying(boolean playing) {
		onBgmToggle(playing);
	}
}
