/*
 * Backs the table-of-contents list with the engine's chapters. The count and titles are read live
 * from the reflow control on each call and nothing is cached, so the list shows whatever the
 * control reports at that moment.
 */
package com.selrefen.epub.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The table of contents: one row per chapter of the open book, with the chapter's title. */
public class TocAdapter extends BaseAdapter {

	private final BookViewActivity activity;

	public TocAdapter(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.reflowControl.getNumberOfChapters();
	}

	@Override
	public String getItem(int position) {
		String title = activity.reflowControl.getChapterTitle(position);
		// A missing title falls back to a position label: an untitled third chapter shows "Chapter
		// 2", since positions start at 0.
		return (title == null || title.isEmpty()) ? "Chapter " + position : title;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView, and its styling is reapplied every
		// time.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		int pad = activity.toPixels(30.0F);
		row.setPadding(pad, pad / 2, pad, pad / 2);
		row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		row.setTextColor(Color.DKGRAY);
		row.setText(getItem(position));
		return row;
	}
}
