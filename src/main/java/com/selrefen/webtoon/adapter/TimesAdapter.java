package com.selrefen.webtoon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.activity.ContentDataProvider;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * TimesActivity's episode list. Row 0 shows the work (its thumbnail, name and description); the
 * rows after it are the episodes in the list's order, so the episode of row n is at index n - 1
 * ({@link #getItemId(int)}). Read episodes are shown dimmed, the bookmarked one marked, and bought
 * ones labelled.
 */
public class TimesAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private final WorkDomain work;
	private List<TimesDomain> timesList;
	private String bookmarkTimesseq = "";

	public TimesAdapter(Context context, WorkDomain work, List<TimesDomain> timesList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.work = work;
		setTimesList(timesList);
	}

	public List<TimesDomain> getTimesList() {
		return timesList;
	}

	public void setTimesList(List<TimesDomain> list) {
		timesList = list != null ? list : new ArrayList<TimesDomain>();
	}

	public void setBookmarkTimesseq(String timesSeq) {
		bookmarkTimesseq = timesSeq != null ? timesSeq : "";
	}

	/** Only episode rows open; row 0 is the work. */
	public boolean isItemClickable(int position) {
		return position > 0 && position <= timesList.size();
	}

	/** Marks the episode read (read on another screen). */
	public void markAsRead(String timesSeq) {
		TimesDomain times = find(timesSeq);
		if (times != null) {
			times.setSeeyn("Y");
		}
	}

	/** Sets the episode's purchase flag (bought on another screen). */
	public void updateTimes(String timesSeq, String purchaseYn) {
		TimesDomain times = find(timesSeq);
		if (times != null) {
			times.setPurchaseyn(purchaseYn);
		}
	}

	/** When set, the episodes' read marks are read again from the local store. */
	public void setRefresh(boolean refresh) {
		if (!refresh) {
			return;
		}
		for (TimesDomain times : timesList) {
			if (ContentDataProvider.getReadCount(times.getWebtoonseq(), times.getTimesseq()) > 0) {
				times.setSeeyn("Y");
			}
		}
		notifyDataSetChanged();
	}

	private TimesDomain find(String timesSeq) {
		for (TimesDomain times : timesList) {
			if (times.getTimesseq() != null && times.getTimesseq().equals(timesSeq)) {
				return times;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return timesList.size() + 1;
	}

	/** The work for row 0, the episode for the others. */
	@Override
	public Object getItem(int position) {
		return position == 0 ? work : timesList.get(position - 1);
	}

	/** The episode's index in {@link #getTimesList()}; -1 for row 0. */
	@Override
	public long getItemId(int position) {
		return position - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: inflater.inflate(R.layout.times_list_item, parent, false);
		ImageView thumb = (ImageView) row.findViewById(R.id.times_item_thumb);
		TextView title = (TextView) row.findViewById(R.id.times_item_title);
		TextView info = (TextView) row.findViewById(R.id.times_item_info);
		row.setAlpha(1f);
		row.setBackgroundColor(Color.TRANSPARENT);
		if (position == 0) {
			title.setText(work != null ? work.getWebtoonnm() : "");
			info.setText(work != null ? work.getWebtoondesc() : "");
			ImageLoader2.getInstance().loadImage(context, work != null ? work.getThumbpath() : null, thumb);
			return row;
		}
		TimesDomain times = timesList.get(position - 1);
		title.setText(times.getTimestitle());
		String state = times.getRegdt() != null ? times.getRegdt() : "";
		if ("Y".equals(times.getPurchaseyn()) || "Y".equals(times.getToonpurchaseyn())) {
			state += " 구매";
		} else if ("N".equals(times.getFreeyn())) {
			state += " 유료";
		}
		info.setText(state.trim());
		ImageLoader2.getInstance().loadImage(context, times.getThumbpath(), thumb);
		if ("Y".equals(times.getSeeyn())) {
			row.setAlpha(0.5f);
		}
		if (bookmarkTimesseq.length() > 0 && bookmarkTimesseq.equals(times.getTimesseq())) {
			row.setBackgroundColor(0xFFFFF3D6);
		}
		return row;
	}
}
