/*
 * Turns a Highlights collection into list rows. getCount and getItem read whichever collection is
 * current, and setHighlights swaps it and calls notifyDataSetChanged so the list redraws. getView
 * builds each row in code, and the row's delete button reads controlListener only when tapped, so
 * a listener set later still receives the highlight.
 */
package com.selrefen.epub.view.highlight;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrefen.olltoon.R;
import com.skytree.epub.Highlight;
import com.skytree.epub.Highlights;

/**
 * Rows of the highlight list: a bar in the highlight's colour, the marked text and its note, and
 * a delete button that hands the highlight to the control listener.
 */
public class HighlightAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * May be null; that counts as an empty list.
	 */
	private Highlights highlights;
	private HighlightControlListener controlListener;

	public HighlightAdapter(Context context, Highlights highlights) {
		this.context = context;
		this.highlights = highlights;
	}

	public void setHighlights(Highlights highlights) {
		this.highlights = highlights;
		notifyDataSetChanged();
	}

	public void setControlListener(HighlightControlListener controlListener) {
		this.controlListener = controlListener;
	}

	@Override
	public int getCount() {
		// A null collection gives 0 rows, so getItem is not asked for any position.
		return highlights == null ? 0 : highlights.getSize();
	}

	@Override
	public Highlight getItem(int position) {
		return highlights.getHighlight(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so a row's id changes when earlier rows are removed or the
		// collection is swapped.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused: each call makes a new row whose delete listener is bound to
		// this position's highlight.
		final Highlight highlight = getItem(position);
		int pad = dp(10);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);

		View colorBar = new View(context);
		colorBar.setBackgroundColor(highlight.color);
		row.addView(colorBar, new LinearLayout.LayoutParams(dp(6), dp(40)));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(pad, 0, pad, 0);
		TextView text = new TextView(context);
		text.setText(highlight.text);
		text.setTextColor(Color.DKGRAY);
		text.setMaxLines(2);
		text.setEllipsize(TextUtils.TruncateAt.END);
		texts.addView(text);
		// The note line is added only for a note highlight with non-null text; an empty note still
		// adds a blank line.
		if (highlight.isNote && highlight.note != null) {
			TextView note = new TextView(context);
			note.setText(highlight.note);
			note.setTextColor(Color.GRAY);
			note.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			note.setSingleLine(true);
			note.setEllipsize(TextUtils.TruncateAt.END);
			texts.addView(note);
		}
		// Width 0 with weight 1 gives the text column the space left after the 6dp bar and the
		// 32dp button.
		row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

		ImageView delete = new ImageView(context);
		delete.setImageResource(R.drawable.trash2x);
		// Not focusable, so a tap on the rest of the row still reaches the list's item click.
		delete.setFocusable(false);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, the tap does nothing.
				if (controlListener != null) {
					controlListener.onHighlightDeleted(highlight);
				}
			}
		});
		row.addView(delete, new LinearLayout.LayoutParams(dp(32), dp(32)));
		return row;
	}

	private int dp(int value) {
		// Scales by screen density and truncates: 10dp at density 2.0 is 20px, and 6dp at density
		// 1.5 is 9px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
}
