package com.selrefen.webtoon.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * An episode row tapped: the episode list (TimesAdapter2) opens it, or ticks it in selection
 * mode. The navi menu, when open, closes first. The footer row has no episode.
 */
public class ItemClickListener2 implements AdapterView.OnItemClickListener {

	private final EpubTimesActivity activity;

	public ItemClickListener2(EpubTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.popNaviMenu != null && activity.popNaviMenu.isMenuVisible()) {
			activity.popNaviMenu.setVisibility(View.GONE);
			return;
		}
		if (activity.timesAdapter != null && position < activity.timesAdapter.getCount()) {
			activity.timesAdapter.onItemTapped(position);
		}
	}
}
