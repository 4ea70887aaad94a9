package com.selrefen.epub.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows the note's length against its limit, e.g. "(12/500)", as it is typed. */
public class NoteTextWatcher implements TextWatcher {

	private final BookNoteActivity activity;

	public NoteTextWatcher(BookNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// The count follows the text once it has changed (afterTextChanged).
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The count follows the text once it has changed (afterTextChanged).
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.memoCount.setText("(" + s.length() + "/500)");
	}
}
