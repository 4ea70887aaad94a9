package com.selrefen.webtoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of one side menu section: one text each, shown in the row layout's
 * {@code android.R.id.text1}. {@link #setText(String)} relabels the first row.
 */
public class TextListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final int layout;
	private final String[] texts;

	public TextListAdapter(Context context, int layout, String[] texts) {
		this.inflater = LayoutInflater.from(context);
		this.layout = layout;
		this.texts = texts != null ? texts.clone() : new String[0];
	}

	@Override
	public int getCount() {
		return texts.length;
	}

	@Override
	public Object getItem(int position) {
		return texts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Relabels the first row (e.g. "continue reading" in place of the popular list). */
	public void setText(String text) {
		if (texts.length > 0 && text != null) {
			texts[0] = text;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(layout, parent, false);
		TextView text = (TextView) row.findViewById(android.R.id.text1);
		text.setText(texts[position]);
		return row;
	}
}
