package com.selrefen.webtoon.activity;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The passcode fields' filter: only digits get in (the length filter before it keeps one).
 */
public class PasscodeFilter implements InputFilter {

	private final AppLockActivity activity;

	public PasscodeFilter(AppLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			if (!Character.isDigit(source.charAt(i))) {
				return "";
			}
		}
		return null;
	}
}
