/*
 * Shows one author notice, with title and text passed in as extras and the text scrollable. The
 * screen is logged to analytics with the author name and title. loadNotice can request notice
 * details (key 83) when a cp number was given, and otherwise shows a toast and closes. Each
 * network callback only hides the progress.
 */
package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.api.ApiUrls;

import org.json.JSONObject;

/*
 * 공지사항 화면
 */
public class WorkNoticeActivity extends BaseActivity{
		
	/**
	 * Request tag whose pending requests onDestroy cancels.
	 */
	private final String tag = this.getClass().getSimpleName();
	private static final String EXTRA_TITLE = "n_title";
	private static final String EXTRA_CONTENT = "content";
	private static final String EXTRA_CPNO = "n_cpno";
	private static final String EXTRA_REG_DATE = "regDate";
	private static final String EXTRA_AUTHOR_NAME = "author_name";
	private static final String EXTRA_WEBTOON_SEQ = "webtoonseq";
	/**
	 * Set from the n_cpno extra in onCreate; loadNotice treats null and empty alike as "no
	 * notice".
	 */
	private String noticeCpNo = "";
	
	/**
	 * The context must be a TransitionActivity for the slide animation.
	 */
	public static void start(Context context, String title, String content, String cp_no, String authorName, String webtoonseq) {
		
		Intent intent = new Intent(context, WorkNoticeActivity.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_CONTENT, content);
		intent.putExtra(EXTRA_CPNO, cp_no);
		intent.putExtra(EXTRA_AUTHOR_NAME, authorName);
		intent.putExtra(EXTRA_WEBTOON_SEQ, webtoonseq);
		context.startActivity(intent);
		((TransitionActivity)context).overridePendingTransition( R.anim.leftin, R.anim.leftout);
	}

	@Override
	public void onNetworkError(int key, String url, VolleyError err) {
		super.onNetworkError(key, url, err);
		hideProgress();
	}

	@Override
	public void onServerError(int key, String url, String source, String error) {
		super.onServerError(key, url, source, error);
		hideProgress();
	}

	@Override
	public void onResponse(int key, String url, JSONObject json) {
		super.onResponse(key, url, json);
		hideProgress();
	}
	
	@Override
	public void onRequestFailed(int key, String url) {
		super.onRequestFailed(key, url);
		hideProgress();
	}
	
	public void loadNotice(){
		// Key 83 is queued with an empty tag; the response handling only hides the progress.
		if(noticeCpNo != null && !noticeCpNo.equals("")) {
			//공지사항 백그라운드 요청
			String url = ApiUrls.getWorkNoticeUrl(this, noticeCpNo);
			AppController.getInstance().addToRequestQueue(ApiRequest.create(83, url), "");
		} else {
			Toast.makeText(WorkNoticeActivity.this, "세부 공지사항이 없습니다.", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.author_notice_main);
		
		findViewById(R.id.bt_notice_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}
		});
		
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		String contents = getIntent().getStringExtra(EXTRA_CONTENT);
		
		((TextView)findViewById(R.id.tv_author_noti_title)).setText(title);
		TextView tvContent = (TextView)findViewById(R.id.tv_author_noti_text);
		tvContent.setText(contents);
		tvContent.setMovementMethod(new ScrollingMovementMethod());
		noticeCpNo = getIntent().getStringExtra(EXTRA_CPNO);
		String authorName = getIntent().getStringExtra(EXTRA_AUTHOR_NAME);
		String webtoonseq = getIntent().getStringExtra(EXTRA_WEBTOON_SEQ);
		
		// Built from extras as given, so a missing author name or title appears as "null" in the
		// label.
		String label = "소설^작가상세^" + authorName + "^" + title;
		Analytics.logScreen(label, webtoonseq, null);
	}

	@Override
	protected void onDestroy() {
		AppController.getInstance().cancelPendingRequests(tag);
		super.onDestroy();
	}
	
}
