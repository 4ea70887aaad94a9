package com.selrefen.webtoon.animation;

import android.view.animation.Animation;

/** The older e-book highlight view's animation: it fades out as it closes. */
public class AnimationUtil {

	public static Animation getHideAnimation() {
		return com.selrefen.webtoon.util.AnimationUtil.panelOut();
	}
}
