/*
 * Builds a three-column grid in code, whose adapter and click handler both read the same items
 * list by position, so a tapped cell maps straight to its item. open picks the screen from the
 * item's kind and fields. The context comes from the constructor or, when none was given, from the
 * hosting activity once the view is created, and every view and dp conversion depends on it.
 */
package com.selrefen.webtoon.fragment.grid;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.activity.TimesActivity;
import com.selrefen.webtoon.activity.WebviewActivity;
import com.selrefen.webtoon.api.domain.GridItems;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the related works under an episode: a grid of three columns, each item its
 * thumbnail over its title. A tap on a work ("toon") opens its episode list; a tap on a product
 * opens its link in the web screen. Made again by the system (no items), it shows an empty grid.
 */
public class GridItemFragment extends Fragment {

	private static final int COLUMNS = 3;

	private final List<GridItems> items;
	private Context context;

	public GridItemFragment() {
		this(new ArrayList<GridItems>(), null);
	}

	public GridItemFragment(List<GridItems> items, Context context) {
		// A null list becomes an empty one, so getCount and clicks never meet null.
		this.items = items != null ? items : new ArrayList<GridItems>();
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before dp() and before any view is built, since both read this context.
		if (context == null) {
			context = getActivity();
		}
		GridView grid = new GridView(context);
		grid.setNumColumns(COLUMNS);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setVerticalSpacing(dp(8));
		grid.setHorizontalSpacing(dp(8));
		grid.setAdapter(new ItemAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position is the list index, because getItemId and getView use the same
				// list and order.
				open(items.get(position));
			}
		});
		return grid;
	}

	void open(GridItems item) {
		// A toon without a webtoonseq falls through to its link: an item "toon" with a null
		// webtoonseq but a non-empty linkUrl opens the web screen. With neither, the tap does
		// nothing.
		if ("toon".equals(item.itemfg) && item.webtoonseq != null) {
			TimesActivity.start(context, item.webtoonseq);
		} else if (item.linkUrl != null && item.linkUrl.length() > 0) {
			WebviewActivity.launch(context, item.linkUrl, true);
		}
	}

	private int dp(int value) {
		// The px value is truncated, e.g. 8 dp at density 1.5 gives 12 px, and at 2.0 gives 16 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	private class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell keeps the child order built below: the image at index 0 and the
			// title at index 1, which the lines after this rely on.
			LinearLayout cell = (LinearLayout) convertView;
			if (cell == null) {
				cell = new LinearLayout(context);
				cell.setOrientation(LinearLayout.VERTICAL);
				cell.setGravity(Gravity.CENTER_HORIZONTAL);
				ImageView thumb = new ImageView(context);
				thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(thumb, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(90)));
				TextView title = new TextView(context);
				title.setSingleLine(true);
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				cell.addView(title);
			}
			GridItems item = items.get(position);
			ImageView thumb = (ImageView) cell.getChildAt(0);
			if (item.thumbPath != null && item.thumbPath.length() > 0) {
				ImageLoader2.getInstance().loadImage(context, item.thumbPath, thumb);
			} else {
				// Clearing the image keeps a reused cell from showing the previous item's
				// thumbnail.
				thumb.setImageDrawable(null);
			}
			((TextView) cell.getChildAt(1)).setText(item.title);
			return cell;
		}
	}
}
