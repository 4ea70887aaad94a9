package com.selrefen.webtoon.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The slide and fade animations of the older viewers' bars and panels. The callers set a bar's
 * visibility themselves and start one of these on it; each call gives a new animation.
 */
public class AnimationUtil {

	/** Length of the bar and panel animations, in milliseconds. */
	public static final int DURATION = 300;

	private static Animation slideY(float from, float to) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
		animation.setDuration(DURATION);
		return animation;
	}

	private static Animation slideX(Context context, float from, float to) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
		return animation;
	}

	private static Animation fade(float from, float to) {
		Animation animation = new AlphaAnimation(from, to);
		animation.setDuration(DURATION);
		return animation;
	}

	/** A top bar slides down into view from above its place. */
	public static Animation slideInTop() {
		return slideY(-1f, 0f);
	}

	/** A top bar slides up out of view. */
	public static Animation slideOutTop() {
		return slideY(0f, -1f);
	}

	/** A bottom bar slides up into view from below its place. */
	public static Animation slideInBottom() {
		return slideY(1f, 0f);
	}

	/** A bottom bar slides down out of view. */
	public static Animation slideOutBottom() {
		return slideY(0f, 1f);
	}

	/** The last-page panel slides in from the right. */
	public static Animation slideInLastPage(Context context) {
		return slideX(context, 1f, 0f);
	}

	/** The last-page panel slides out to the right. */
	public static Animation slideOutLastPage(Context context) {
		return slideX(context, 0f, 1f);
	}

	/** A panel fades in. */
	public static Animation panelIn() {
		return fade(0f, 1f);
	}

	/** A panel fades out. */
	public static Animation panelOut() {
		return fade(1f, 0f);
	}

	public static Animation showTop() {
		return slideInTop();
	}

	public static Animation hideTop() {
		return slideOutTop();
	}

	public static Animation topIn() {
		return slideInTop();
	}

	public static Animation topOut() {
		return slideOutTop();
	}

	public static Animation getTopInAnimation() {
		return slideInTop();
	}

	public static Animation getTopOutAnimation() {
		return slideOutTop();
	}

	public static Animation showBottom() {
		return slideInBottom();
	}

	public static Animation hideBottom() {
		return slideOutBottom();
	}

	public static Animation bottomIn() {
		return slideInBottom();
	}

	public static Animation bottomOut() {
		return slideOutBottom();
	}

	public static Animation getBottomInAnimation() {
		return slideInBottom();
	}

	public static Animation getBottomOutAnimation() {
		return slideOutBottom();
	}

	public static Animation pageIn(Context context) {
		return slideInLastPage(context);
	}

	public static Animation pageOut(Context context) {
		return slideOutLastPage(context);
	}
}
