package com.selrefen.webtoon.activity;

import android.view.View;
import android.widget.EditText;

import com.selrefen.olltoon.R;

/**
 * A digit key of the app-lock keypad: puts its digit in the first empty passcode field, moves
 * the focus on, and checks the passcode once the fourth digit is in.
 */
public class DigitClickListener implements View.OnClickListener {

	private static final int[] DIGIT_IDS = { R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9 };

	private final AppLockActivity activity;

	public DigitClickListener(AppLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int digit = -1;
		for (int i = 0; i < DIGIT_IDS.length; i++) {
			if (DIGIT_IDS[i] == v.getId()) {
				digit = i;
			}
		}
		if (digit < 0) {
			return;
		}
		EditText[] fields = { activity.passcode1, activity.passcode2, activity.passcode3, activity.passcode4 };
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].length() == 0) {
				fields[i].setText(String.valueOf(digit));
				fields[i].setBackgroundResource(R.drawable.password_on);
				if (i == fields.length - 1) {
					activity.checkPasscode();
				} else {
					fields[i + 1].requestFocus();
				}
				return;
			}
		}
	}
}
