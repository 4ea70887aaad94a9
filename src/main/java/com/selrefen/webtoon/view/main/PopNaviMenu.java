/*
 * Pop-up navigation menu that starts hidden. Every click first finishes any open activity whose
 * simple class name is WebviewActivity, taken from the session's activity list. The backdrop and
 * close button then hide the menu. Each section item backs out of parentActivity and launches
 * MainActivity. A click from any other view that uses this listener toggles the menu and sends an
 * analytics event when it is shown.
 */
package com.selrefen.webtoon.view.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.activity.BaseActivity;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.tracking.AnalyticsTracker;

import java.util.List;

public class PopNaviMenu extends FrameLayout implements View.OnClickListener {

	private Context context;

	public PopNaviMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupViews();
	}

	/**
	 * Set through setActivity; stays null until then.
	 */
	private BaseActivity parentActivity;

	private void setupViews() {
		View v = inflate(getContext(), R.layout.pop_navi_menu, this);
		// With a root given, inflate returns that root, so this hides the whole menu view.
		v.setVisibility(View.GONE);

		// Each id must exist in pop_navi_menu; otherwise findViewById returns null and
		// setOnClickListener throws.
		int[] clickTargets = { R.id.flpopBack, R.id.tv_pop_navi_home,
				R.id.tv_pop_navi_webtoon, R.id.tv_pop_navi_webnovel,
				R.id.tv_pop_navi_gennovel, R.id.tv_pop_navi_comic,
				R.id.bt_pop_navi_close, };

		for (int id : clickTargets) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public boolean isMenuVisible() {
		return this.getVisibility() == VISIBLE;
	}

	@Override
	public void onClick(View v) {

		List<Activity> activityList = AppSession.getInstance().getActivityList();

		// Close any open web view screens before navigating
		if (activityList != null && activityList.size() > 0) {
			for (int i = 0; i < activityList.size(); i++) {
				String activityClass = activityList.get(i).getClass()
						.getSimpleName();
				// Matches by simple name, so any class with that name is finished; finish() asks
				// the activity to close.
				if (activityClass.equals("WebviewActivity")) {
					activityList.get(i).finish();
				}
			}
		}

		switch (v.getId()) {
		// The backdrop and the close button both only hide the menu.
		case R.id.flpopBack:
			this.setVisibility(View.GONE);
			break;
		case R.id.tv_pop_navi_home:
			// parentActivity comes from setActivity, which must be called before any navigation
			// item is tapped. The current screen is backed out first, then the main screen starts
			// (it opens at its home tab; it takes no section).
			parentActivity.onBackPressed();
			MainActivity.launchActivity(parentActivity);
			break;
		case R.id.tv_pop_navi_webtoon:
			parentActivity.onBackPressed();
			MainActivity.launchActivity(parentActivity);
			break;
		case R.id.tv_pop_navi_webnovel:
			parentActivity.onBackPressed();
			MainActivity.launchActivity(parentActivity);
			break;
		case R.id.tv_pop_navi_gennovel:
			parentActivity.onBackPressed();
			MainActivity.launchActivity(parentActivity);
			break;
		case R.id.tv_pop_navi_comic:
			parentActivity.onBackPressed();
			MainActivity.launchActivity(parentActivity);
			break;
		case R.id.bt_pop_navi_close:
			this.setVisibility(View.GONE);
			break;
		default:
			// Shown when hidden, hidden when visible; the event is sent only on showing.
			if (this.getVisibility() == View.GONE) {
				this.setVisibility(View.VISIBLE);

				AnalyticsTracker.getInstance(context)
						.sendEvent("공통^작품상세^퀵메뉴", null, null);

			} else {
				this.setVisibility(View.GONE);
			}
			break;
		}

	}

	public void setActivity(BaseActivity activity) {
		parentActivity = activity;
	}

	@Override
	public void setBackground(Drawable drawable) {
		super.setBackground(drawable);
	}

}
