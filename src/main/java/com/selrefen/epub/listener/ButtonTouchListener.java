package com.selrefen.epub.listener;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Press effect of a text button on the viewer's callout menus: white text while pressed, the
 * button's own colour again on release. Leaves the click to the button's click listener.
 */
public class ButtonTouchListener implements View.OnTouchListener {

	private final Button button;
	private int normalColor;

	public ButtonTouchListener(Button button) {
		this.button = button;
		this.normalColor = button.getCurrentTextColor();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			normalColor = button.getCurrentTextColor();
			button.setTextColor(Color.WHITE);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			button.setTextColor(normalColor);
			break;
		default:
			break;
		}
		return false;
	}
}
