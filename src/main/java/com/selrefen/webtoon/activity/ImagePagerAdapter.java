package com.selrefen.webtoon.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.api.domain.TimesDetailDomain;
import com.selrefen.webtoon.volley.image.ResizableNetworkImageView;

import java.util.List;

/**
 * The cut-toon viewer's pages: one page per cut image (R.id.cuttoon_imageviewer_image), then the
 * screen's bottom view (author comment, related works) as the last page. A tap on a cut shows the
 * title and bottom bars, or hides them when they are shown.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private final CutToonActivity activity;
	private final List<TimesDetailDomain> images;
	private final View[] pageViews;

	public ImagePagerAdapter(CutToonActivity activity, CutToonActivity controls, FragmentManager fm,
			List<TimesDetailDomain> images) {
		this.activity = controls;
		this.images = images;
		this.pageViews = new View[images.size() + 1];
	}

	/** The page view at this position while it is attached, or null. */
	public View getPageView(int position) {
		return position >= 0 && position < pageViews.length ? pageViews[position] : null;
	}

	@Override
	public int getCount() {
		return images.size() + 1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page;
		if (position < images.size()) {
			ResizableNetworkImageView image = new ResizableNetworkImageView(activity);
			image.setId(R.id.cuttoon_imageviewer_image);
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setTag(images.get(position).getImagepath());
			image.setImageUrl(images.get(position).getImagepath(), AppController.getInstance().getImageLoader());
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!activity.showControls()) {
						activity.hideControls();
					}
				}
			});
			page = image;
		} else {
			page = activity.createBottomView();
			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}
		}
		pageViews[position] = page;
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		if (pageViews[position] == object) {
			pageViews[position] = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
