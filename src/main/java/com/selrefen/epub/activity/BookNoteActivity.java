/*
 * Edits the note attached to a highlighted passage and reports the outcome to the screen that
 * opened it. start passes the highlight and note text as extras and launches this screen for a
 * result with request code 17. onCreate shows both texts and the note's length out of 500. onClick
 * first hides the keyboard, then closes the screen in one of three ways: save returns result 1012
 * with the edited text under "noteTxt", delete returns 1011 with no data, and back sets no result
 * at all.
 */
package com.selrefen.epub.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.activity.BaseActivity;
import com.selrefen.webtoon.util.StringUtils2;

/**
 * The type Book note activity.
 */
public class BookNoteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The Memo edit.
     */
    EditText memoEdit;
    /**
     * The Memo count.
     */
    TextView memoCount;

    private TextView saveButton;
    private TextView deleteButton;
    private TextView highlightText;

    private LinearLayout backButton;

    /**
     * Start.
     *
     * @param activity     the activity
     * @param highlightTxt the highlight txt
     * @param noteTxt      the note txt
     */
    public static void start( Context activity, String highlightTxt, String noteTxt){
        // The context must be a BaseActivity, because the launch and transition calls below cast
        // it. The extra keys must match the getStringExtra calls in onCreate.
        Intent intent = new Intent(activity, BookNoteActivity.class);
        intent.putExtra("highlightTxt", highlightTxt);
        intent.putExtra("noteTxt", noteTxt);
        ((BaseActivity)activity).startActivityForResult(intent, 17);
        ((BaseActivity) activity).overridePendingTransition(R.anim.leftin, R.anim.leftout);
    }

    /**
     * Hide keyboard.
     */
    public void hideKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(memoEdit.getWindowToken(), 0);
        // Besides closing the keyboard now, this asks the window to keep the soft keyboard hidden
        // when it next gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the switch, so every button, including an unknown id,
        // closes it.
        this.hideKeyboard();
        switch (v.getId()) {
            case R.id.note_save_btn:
                Intent saveIntent = new Intent();
                saveIntent.putExtra("noteTxt", memoEdit.getText().toString());
                // setResult has to run before the screen closes, or the caller would not receive
                // 1012 and the note text.
                setResult(1012, saveIntent);
                super.onBackPressed();
                break;
            case R.id.note_delete_btn:
                // Delete sends only the code 1011 and no intent, so the caller gets no "noteTxt"
                // extra in this case.
                setResult(1011);
                super.onBackPressed();
                break;
            case R.id.note_back:
                // Back leaves the result unset, so the caller sees neither 1011 nor 1012.
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epubviewer_note);

        memoEdit = (EditText) findViewById(R.id.note_memo_txt);

        saveButton = (TextView) findViewById(R.id.note_save_btn);
        deleteButton = (TextView) findViewById(R.id.note_delete_btn);

        memoCount = (TextView) findViewById(R.id.note_memo_size);

        highlightText = (TextView) findViewById(R.id.note_highlight_txt);

        backButton = (LinearLayout) findViewById(R.id.note_back);

        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        highlightText.setText(StringUtils2.toDisplayText(getIntent().getStringExtra("highlightTxt")));
        memoEdit.setText(StringUtils2.toDisplayText(getIntent().getStringExtra("noteTxt")));

        // The counter is only written for a non-empty note; an empty note keeps the layout's own
        // text. For example, a 12-character note shows "(12/500)".
        if (memoEdit != null &&  memoEdit.getText() != null && memoEdit.getText().toString().length() > 0) {
            memoCount.setText("(" + memoEdit.getText().toString().length() + "/500)");
        }

        // This places the cursor after the loaded text.
        memoEdit.setSelection(memoEdit.length());
        // The watcher is attached after the initial setText, so loading the note does not trigger
        // it.
        memoEdit.addTextChangedListener(new NoteTextWatcher(this));
    }

}
