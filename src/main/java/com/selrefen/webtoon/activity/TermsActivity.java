/*
 * Shows four terms rules, each as a pair of on/off views whose visibility holds the state, plus an
 * all-toggle pair, and sends a join request once rules 1–3 are in the required state. The
 * "termsfg" extra ("ctn" or "user") set by start or startFromUser picks the title text, the join
 * URL and request id (41 or 50), and what back press clears. Clicks go through onClick to
 * setRuleChecked, setAllChecked or requestAgreement. Responses come back through the
 * ResponseListener callbacks, which save the returned token and finish. The requesting flag stops
 * a second request from being queued while one is in flight.
 */
package com.selrefen.webtoon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.analytics.AnalyticsTracker;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.volley.listener.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsActivity extends BaseActivity implements View.OnClickListener, ResponseListener{
	private final int RULE_COUNT = 4;
	/**
	 * Class simple name, used as the Volley request tag that onDestroy cancels.
	 */
	private final String TAG = getClass().getSimpleName();
	
	// View 관련
	private List<TextView> ruleTitles;
	private List<LinearLayout> checkOnViews, checkOffViews;
	private LinearLayout checkOnAllView, checkOffAllView;
	private RelativeLayout confirmButton;
	private TextView titleView, descView;
	
	
	// 데이터 관련
	private String termsType;
	
	// 요청 관련
	private boolean requesting = false;
	
	/**
	 * Opens the screen in "ctn" mode with request code 2; c must be an Activity or the cast throws
	 * ClassCastException.
	 */
	public static void start(Context c){
		Intent intent = new Intent(c, TermsActivity.class);
		intent.putExtra("termsfg", "ctn");
		((Activity)c).startActivityForResult(intent, 2);
	}
	
	/**
	 * Same as start but in "user" mode, which sends the user join request and clears user info on
	 * back press.
	 */
	public static void startFromUser(Context c) {
		Intent intent = new Intent(c, TermsActivity.class);
		intent.putExtra("termsfg", "user");
		((Activity) c).startActivityForResult(intent, 2);
	}

	/*
	 * 버튼 클릭 시 런처
	 */
	private String[] ruleUrls = new String[] { ApiUrls.TERMS_URL_1, ApiUrls.TERMS_URL_2, ApiUrls.TERMS_URL_3, ApiUrls.TERMS_URL_4 };
	private final int descViewId = R.id.terms_desc;
	private final int titleViewId = R.id.terms_title;
	private final int confirmViewId = R.id.agree_dialog_confirm;

	private void initViews(){
		// 뷰 초기화
		ruleTitles = new ArrayList<TextView>();
		checkOnViews = new ArrayList<LinearLayout>();
		checkOffViews = new ArrayList<LinearLayout>();
		descView = (TextView)findViewById(descViewId);
		titleView = (TextView)findViewById(titleViewId);
		
		checkOnAllView = (LinearLayout)findViewById(R.id.check_on_all);
		checkOffAllView = (LinearLayout)findViewById(R.id.check_off_all);
		
		checkOnAllView.setOnClickListener(this);
		checkOffAllView.setOnClickListener(this);
		
		// Looks up rule_1..4, check_on_1..4 and check_off_1..4 by name; the count 4 must match
		// ruleUrls, which onClick indexes by the same i. A missing id gives 0, findViewById
		// returns null, and setOnClickListener throws.
		for(int i=0; i<4; i++){
			int ruleTitleViewId = getResources().getIdentifier("rule_" + (i+1), "id", getPackageName());
			int checkOnViewId = getResources().getIdentifier("check_on_" + (i+1), "id", getPackageName());
			int checkOffViewId = getResources().getIdentifier("check_off_" + (i+1), "id", getPackageName());
			ruleTitles.add((TextView)findViewById(ruleTitleViewId));
			checkOnViews.add((LinearLayout)findViewById(checkOnViewId));
			checkOffViews.add((LinearLayout)findViewById(checkOffViewId));
			
			ruleTitles.get(i).setOnClickListener(this);
			checkOnViews.get(i).setOnClickListener(this);
			checkOffViews.get(i).setOnClickListener(this);
		}
		confirmButton = (RelativeLayout)findViewById(R.id.agree_dialog_confirm);
		confirmButton.setOnClickListener(this);
		
		// Any mode other than "ctn", including a missing extra (null), gets this title and
		// description.
		if( !"ctn".equals(termsType) ) {
			titleView.setText("서비스 이용 동의");
			descView.setText("케이툰 서비스 이용을 위한 약관 동의가 필요합니다.");
		}
	}
	
	/*
	 * 요청 관련
	 */
	private String agreeMarketing;
	/**
	 * Proceeds only when the off view of each of rules 1–3 (indices 0–2) is visible; rule 4 is
	 * optional and only sets agreeMarketing, "Y" when its off view is visible, else "N".
	 */
	public void requestAgreement(){
		// 필수 약관(앞의 3개)에 모두 동의해야 진행
		for(int i = 0; i < checkOnViews.size(); i++){
			boolean check_off = checkOffViews.get(i).getVisibility() == View.GONE;
			if(check_off && i < 3) {
				Toast.makeText(this, "약관 동의 후 이용해주세요.", Toast.LENGTH_LONG).show();
				return;
			}
		}
		if(!requesting){
			this.requesting = true;
			this.agreeMarketing = checkOffViews.get(3).getVisibility() == View.VISIBLE ? "Y" : "N";
			// ctn mode sends auth id, key and ctn from DisplaySettings under id 41; other modes
			// use id 50. Both are tagged with TAG.
			if("ctn".equals(termsType)) {
				String requestUrl = ApiUrls.getCtnJoinUrl(TermsActivity.this, DisplaySettings.getAuthId(TermsActivity.this), DisplaySettings.getAuthKey(TermsActivity.this),
						DisplaySettings.getCtn(TermsActivity.this), "N", agreeMarketing);
				
				AppController.getInstance().addToRequestQueue(ApiRequest.create(41, requestUrl), TAG);
			} else {
				String requestUrl = ApiUrls.getUserJoinUrl(this, "N", agreeMarketing);
				
				AppController.getInstance().addToRequestQueue(ApiRequest.create(50, requestUrl), TAG);
			}
		}
	}

	@Override
	public void onError(int id, String url, VolleyError error) {
		// For 41 the result 1004 is set and the screen closes; for 50 a network-delay dialog is
		// shown and the screen stays open.
		switch(id) {
		case 41:
			setResult(1004);
			finish();
			break;
		case 50:
			DialogHelper.showConfirmDialog(this, "안내", "확인", getResources().getString(R.string.dialog_message_network_delay), new FinishDialogListener(this));
			break;
		}
		super.onError(id, url, error);
	}

	@Override
	public void onFailure(int id, String url, String message, String more) {
		switch(id) {
		case 41:
			setResult(1004);
			finish();
			break;
		case 50:
			// Same as onError, except that the user-mode dialog gets an ExitDialogListener.
			DialogHelper.showConfirmDialog(this, "안내", "확인", getResources().getString(R.string.dialog_message_network_delay), new ExitDialogListener(this));
			break;
		}
		super.onFailure(id, url, message, more);
	}

	@Override
	public void onSuccess(int id, String url, JSONObject jsonObject) {
		super.onSuccess(id, url, jsonObject);
		switch(id) {
		case 41:
			try {
				// getString throws JSONException when "ot_token" is absent; the catch only prints,
				// so the activity neither sets a result nor finishes.
				String token = jsonObject.getString("ot_token");
				if(token != null && token.length() > 0) {
					Logger.d("devlog", "ctn token received");
					// Only a non-empty token is saved, together with the current ctn as
					// registered; an empty token still sends the event and finishes with 1004.
					LoginManager.getInstance(this).saveToken(token, true);
					DisplaySettings.saveRegisteredCtn(this, DisplaySettings.getCtn(this));
					if("Y".equals(agreeMarketing)) {
						DisplaySettings.setPushEnabled(this, true);
					}
				}
				AnalyticsTracker.getInstance(this).sendEvent("CTN가입처리", null, null);
				setResult(1004);
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 50:
			try {
				String token = jsonObject.getString("ot_token");
				if(token != null && token.length() > 0) {
					LoginManager.getInstance(this).saveUserToken(token);
				} else {
					Logger.d("devlog", "user token is null");
				}
				// No setResult here, so the caller receives RESULT_CANCELED.
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	public void setAllChecked(boolean flag){
		// Passing false skips setRuleChecked's aggregate recount; the all-toggle pair is set
		// directly below to match flag.
		boolean flag2 = false;
		for(int i=0; i<checkOnViews.size(); i++){
			setRuleChecked(flag, i, flag2);
		}
		if(flag){
			checkOnAllView.setVisibility(View.VISIBLE);
			checkOffAllView.setVisibility(View.GONE);
		} else {
			checkOnAllView.setVisibility(View.GONE);
			checkOffAllView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * flag true shows the on view and hides the off view at index; false does the reverse. deeper
	 * makes the all-toggle pair follow the rules.
	 */
	public void setRuleChecked(boolean flag, int index, boolean deeper){
		if(flag){
			checkOnViews.get(index).setVisibility(View.VISIBLE);
			checkOffViews.get(index).setVisibility(View.GONE);
		} else {
			checkOnViews.get(index).setVisibility(View.GONE);
			checkOffViews.get(index).setVisibility(View.VISIBLE);
		}
		
		// Example: if rules 1–3 show their off view and rule 4 shows its on view, the loop reaches
		// index 3 and shows the on-all view.
		if(deeper){
			// If any rule's checkOff view is GONE (not agreed), checkOnAll is shown. checkOffAll is
			// shown only when every checkOff view is visible.
			for(int i=0; i<checkOnViews.size(); i++){
				if(checkOffViews.get(i).getVisibility() == View.VISIBLE){
					continue;
				} else {
					checkOnAllView.setVisibility(View.VISIBLE);
					checkOffAllView.setVisibility(View.GONE);
					return;
				}
			}
			checkOnAllView.setVisibility(View.GONE);
			checkOffAllView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onRequestFinished(int id, String url) {
		super.onRequestFinished(id, url);
		// Lets requestAgreement send again, whatever the outcome of the last request.
		requesting = false;
	}
	
	/*
	 * LifeCycles
	 */
	@Override
	public void onBackPressed() {
		// super is not called; user mode first clears stored user info, then every activity in the
		// session is finished.
		if(!"ctn".equals(termsType)) {
			LoginManager.getInstance(this).clearUserInfo();
		}
		AppSession.getInstance().finishAllActivities();
	}
	
	/**
	 * The all-toggle and confirm views are in none of the lists, so the loops below find no match
	 * for them. A tap on either view of a rule flips that rule based on which view is currently
	 * visible.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.check_on_all:
			setAllChecked(false);
			break;
		case R.id.check_off_all:
			setAllChecked(true);
			break;
		case R.id.agree_dialog_confirm:
			requestAgreement();
			break;
		}
		for(int i=0; i<ruleTitles.size(); i++){
			if(v == ruleTitles.get(i)){
				WebviewActivity.launch(this, ruleUrls[i], true);
				return;
			}
		}
		for(int i = 0; i < checkOnViews.size(); i++){
			if(v == checkOnViews.get(i) || v == checkOffViews.get(i)){
				if(checkOnViews.get(i).getVisibility() == View.VISIBLE){
					setRuleChecked(false, i, true);
				} else{
					setRuleChecked(true, i, true);
				} 
				return;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ctn);
		
		// Must be read before initViews, which uses termsType to choose the title text.
		this.termsType = getIntent().getStringExtra("termsfg");
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests queued under TAG so their responses are not delivered to this destroyed
		// activity.
		AppController.getInstance().cancelPendingRequests(TAG);
	}

}
