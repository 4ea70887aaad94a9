/*
 * Provides the top bar of the comic viewer: a back control, a title and a bookmark icon. Tapping
 * back or the title finishes the hosting activity, first opening the main screen when the viewer
 * is the only activity left. Bookmark taps go to a BookmarkListener, and the host then reports the
 * result through setBookmarkState, which updates the icon and may show a toast. The constructor's
 * context must be a ComicViewerActivity, because the back handling casts it to that type.
 */
package com.selrefen.webtoon.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.epub.ui.ComicViewerActivity;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.activity.BaseActivity;
import com.selrefen.webtoon.analytics.AnalyticsTracker;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;

public class EpubDetailNaviTop extends RelativeLayout implements View.OnClickListener{
	
	/**
	 * Ids of the three child views bound in initViews.
	 */
	private final int backLayoutResId = R.id.ll_viewer_back;
	private final int bookmarkResId = R.id.iv_viewer_bookmark;
	private final int titleResId = R.id.tv_viewer_title;
	
	private Context context;
	
	private LinearLayout backLayout;
	private ImageView bookmarkIcon;
	private TextView titleText;
	
	private BookmarkListener bookmarkListener;
	
	/**
	 * Used only for the analytics label when a bookmark is added.
	 */
	private TimesDomain timesDomain;
	private WorkDomain workDomain;
	
	public EpubDetailNaviTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		initViews();
	}

	/**
	 * Inflates the layout into this view and sets this class as the click listener of all three
	 * children.
	 */
	public void initViews(){
		inflate(getContext(), R.layout.epub_detail_navi_top, this);
		
		backLayout = (LinearLayout)findViewById(backLayoutResId);
		bookmarkIcon = (ImageView)findViewById(bookmarkResId);
		titleText = (TextView)findViewById(titleResId);
		
		backLayout.setOnClickListener(this);
		titleText.setOnClickListener(this);
		bookmarkIcon.setOnClickListener(this);
	}
	
	/**
	 * Switches the bookmark icon to match isBookmark. A toast appears only when isVisibleToast is
	 * true, and an analytics event is sent only when adding a bookmark with both domains set.
	 */
	public void setBookmarkState(boolean isBookmark, boolean isVisibleToast){
		if(isBookmark){
			bookmarkIcon.setImageResource(R.drawable.bt_title_mark_on);
			if(isVisibleToast) {
				Toast.makeText(context, "책갈피가 추가되었습니다.", Toast.LENGTH_SHORT).show();
				if(workDomain != null && timesDomain != null) {
					StringBuilder analysis = new StringBuilder();
					analysis.append("뷰어^책갈피추가^만화")
							.append("^회차상세^")
							.append(workDomain.getWebtoonnm())
							.append(timesDomain.getTimestitle());
					AnalyticsTracker.getInstance(context).trackEvent(analysis.toString(), workDomain.getWebtoonseq(), timesDomain.getTimesseq());
				}
			}
		} else {
			bookmarkIcon.setImageResource(R.drawable.bt_title_mark);
			if(isVisibleToast) Toast.makeText(context, "책갈피가 해제되었습니다.", Toast.LENGTH_SHORT).show();
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_viewer_back:
		case R.id.tv_viewer_title:
			// Tapping the title also goes back. The context must be a ComicViewerActivity, and
			// nothing happens while it is already finishing.
			if(!((ComicViewerActivity)context).isFinishing()) {
                // When the viewer is the task root and the session counts at most one activity,
                // the main screen is started first, so finishing the viewer still leaves a screen
                // open.
                if(((ComicViewerActivity) context).isTaskRoot() && AppSession.getInstance().getActivityCount() <= 1){
                    MainActivity.launchActivity((ComicViewerActivity) context);
                }

				((ComicViewerActivity)context).finish();
				((ComicViewerActivity)context).overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}
			break;
		case R.id.iv_viewer_bookmark:
			// The bar does not change the icon here; it waits for setBookmarkState.
			if(bookmarkListener != null) bookmarkListener.onBookmarkClick();
			break;
		}
	}
	
	public void setOnBookmarkListener(BookmarkListener listener){
		this.bookmarkListener = listener;
	}

	public void setTimesDomain(TimesDomain timesDomain) {
		this.timesDomain = timesDomain;
	}

	/**
	 * Selecting the title lets a marquee-ellipsized title scroll.
	 */
	public void setTitle(String title) {
		if(titleText != null) {
			titleText.setText(title);
			titleText.setSelected(true);
		}
	}

	public void setWorkDomain(WorkDomain workDomain) {
		this.workDomain = workDomain;
	}
}
