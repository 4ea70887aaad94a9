package com.selrefen.webtoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrefen.webtoon.api.domain.PushListDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * The side menu's "what's up" rows: the user's push messages, each with its title in
 * {@code android.R.id.text1} and, where the layout has it, the kind of content in
 * {@code android.R.id.text2}. With no messages it shows one row of the current layout (the
 * "none" layout, which the side menu sets while the list is empty).
 */
public class PushListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private int layout;
	private final List<PushListDomain> items = new ArrayList<PushListDomain>();

	public PushListAdapter(Context context, int layout, List<PushListDomain> items) {
		this.inflater = LayoutInflater.from(context);
		this.layout = layout;
		setItems(items);
	}

	public void setItems(List<PushListDomain> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	public boolean hasItems() {
		return !items.isEmpty();
	}

	/** A new layout applies to rows made from now on; the side menu calls notifyDataSetChanged. */
	public void setLayout(int layout) {
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return items.isEmpty() ? 1 : items.size();
	}

	/** The message at the position; null for the row shown while there are none. */
	@Override
	public Object getItem(int position) {
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are not reused: the layout changes with the list.
		View row = inflater.inflate(layout, parent, false);
		PushListDomain item = (PushListDomain) getItem(position);
		TextView title = (TextView) row.findViewById(android.R.id.text1);
		TextView kind = (TextView) row.findViewById(android.R.id.text2);
		if (item == null) {
			if (title != null) {
				title.setText("새 소식이 없습니다.");
			}
			return row;
		}
		if (title != null) {
			title.setText(item.getPushtitle());
		}
		if (kind != null) {
			kind.setText(item.getToonfg());
		}
		return row;
	}
}
