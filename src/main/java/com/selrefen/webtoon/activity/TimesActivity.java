/*
 * Shows the episode list of one work, reading it from the local cache first and then refreshing it
 * from the network. launch sends "genre" and "comic" works to EpubTimesActivity and opens this
 * screen for the rest. onCreate calls reloadTimes, which uses the cached work or requests it (key
 * 3); handler message 3 then calls reloadTimes again. loadTimesList builds the adapter from the
 * cached list and always requests a fresh list (key 5), whose saving thread posts message 2 to run
 * refreshTimes. onResume applies the static flags that other screens set, and the favorite and
 * alarm buttons share alarmState and favoritePending across responses 20, 81 and 82.
 */
package com.selrefen.webtoon.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.adapter.TimesAdapter;
import com.selrefen.webtoon.analytics.AnalyticsTracker;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.BookmarkDomain;
import com.selrefen.webtoon.api.domain.SnsDomain;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.db.ContentDatabase;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.net.ApiClient;
import com.selrefen.webtoon.share.ShareManager;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.util.AppPrefs;
import com.selrefen.webtoon.util.JsonParser;
import com.selrefen.webtoon.util.StringUtils2;
import com.selrefen.webtoon.view.main.PopNaviMenu;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

// 작품 상세
public class TimesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Observer {

	/**
	 * Tag for the requests queued with it (keys 3, 5 and 20), which onDestroy cancels as a group.
	 */
	private final String className = this.getClass().getSimpleName(); 
	private ListView listView;
	private LinearLayout backButton;
	private ImageView firstButton, addButton, shareButton;
	private ImageView naviButton;
	private Button alarmButton;
	private LinearLayout timesDivLayout;
	private LinearLayout toolbarNaviLayout;
	/**
	 * Hidden whenever the list is touched or ll_times_div is clicked.
	 */
	PopNaviMenu popNaviMenu;
	/**
	 * Both come from the intent extras; a non-empty timesSeq makes openPendingTimes open that
	 * episode once, as soon as it is in the local database.
	 */
	private String webtoonSeq, timesSeq;
	private TimesAdapter timesAdapter;

	/**
	 * Last-read episode of this work, or null; it is the scroll target in setupList and the target
	 * of the first button.
	 */
	private BookmarkDomain bookmark;
	// Flags and ';'-separated seqs set by other screens, applied in onResume
	public static boolean shouldRefresh = false;
	/**
	 * onResume rereads the cached list only while the user is logged in, so this stays set until a
	 * logged-in resume clears it.
	 */
	public static boolean needsListReload = false;
	/**
	 * Gates the handling of pendingReadSeqs in onResume; both are reset after being applied.
	 */
	public static boolean hasPendingReads = false;
	public static String pendingReadSeqs = "";
	/**
	 * Paired by position with pendingUpdateValues, e.g. seqs "11;12" with values "A;B" update 11
	 * with A and 12 with B, so the values string needs at least as many entries as the seqs
	 * string.
	 */
	public static String pendingUpdateSeqs = "";
	public static String pendingUpdateValues = "";
	/**
	 * From the "isScroll" extra, true when absent; false keeps the list at the top instead of at
	 * the bookmark.
	 */
	private boolean scrollToSelected = true;
	/**
	 * Cleared after the first automatic open, so timesSeq is opened at most once per activity
	 * instance even though openPendingTimes runs after every refresh.
	 */
	private boolean autoOpenPending = true;
	/**
	 * Set by the add menu's favorite entry; while true, responses 20 and 81 take the favorite path
	 * instead of toggling the alarm. Only toggleFavorite clears it.
	 */
	boolean favoritePending = false;
	/**
	 * "" until known, then "Y" or "N" from response 82 or the toggles; toggleFavorite asks the
	 * server first while it is still "".
	 */
	private String alarmState = "";

	private final int listViewId = R.id.listView;
	private final int backButtonId = R.id.back_btn;
	private final int firstButtonId = R.id.first_btn;
	private final int addButtonId = R.id.add_btn;
	private final int shareButtonId = R.id.share_btn;
	private final int naviButtonId = R.id.bt_toolbar_navi;
	private final int alarmButtonId = R.id.bt_set_alram;
	private String pendingMessage;
	// Share link; the work URL is used while it is empty
    String shareLinkUrl = "";
    /**
     * Set from the cache by reloadTimes; refreshTimes, buildShareDomain, update and the key 5
     * response read it directly, so they expect it to be set.
     */
    WorkDomain work;
	/**
	 * Created once in onCreate, registered as a login observer, and unregistered and nulled in
	 * onDestroy.
	 */
	LoginManager loginManager;
	
	/**
	 * Built during activity construction, so it runs on the main thread; background threads post
	 * here to touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 2:// 회차 목록 수신 완료
				refreshTimes();
				break;
			case 3:// 작품 정보 수신 완료
				hideProgress();
				// Reloads only when the work was missing before and the cache now has it;
				// otherwise the message just hides the progress.
				if(work == null && ContentDataProvider.getWork(webtoonSeq) != null) reloadTimes();
				break;
			}
		}
	};
	/**
	 * onDestroy nulls handler, so a saving thread that finishes after destroy posts nothing.
	 */
	private void sendHandlerMessage(int arg) {
		if(handler != null) {
			Message msg = handler.obtainMessage(arg);
			handler.sendMessage(msg);
		}
	}

	public static void start(Context context, String webtoonSeq) {
		launch(context, webtoonSeq, null, false);
	}
	
	public static void startAt(Context context, String webtoonSeq, String timesSeq) {
		launch(context, webtoonSeq, timesSeq, false);
	}
	
	/**
	 * Reads toonfg from the local database, so an uncached work always opens here. The context
	 * must be a TransitionActivity. A negative request code makes startActivityForResult behave
	 * like startActivity, and CLEAR_TOP reuses an existing instance above it in the task.
	 */
	public static void launch(Context context, String webtoonSeq, String timesSeq, boolean finish) {
		WorkDomain domain = ContentDatabase.getInstance(context).getWork(webtoonSeq);
		if(domain!= null && ("genre".equals(domain.getToonfg()) || "comic".equals(domain.getToonfg()))) {
			EpubTimesActivity.start(context, webtoonSeq, timesSeq, finish);
			return;

		}

		Intent intent = new Intent(context, TimesActivity.class);
		intent.putExtra("webtoonseq", webtoonSeq);
		intent.putExtra("timesseq", StringUtils2.toSafeString(timesSeq));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((TransitionActivity)context).startActivityForResult(intent, -1);
		((TransitionActivity)context).overridePendingTransition( R.anim.leftin, R.anim.leftout);

		if(finish) {
			((TransitionActivity)context).finish();
		}
	}

	public static void startFinishing(Context context, String webtoonSeq, boolean finish){
		launch(context, webtoonSeq, null, finish);
	}
	
	/**
	 * The touch listener returns false so that scrolling and item clicks still work after the menu
	 * is hidden. The bookmark scan stops at the first row with the same timesseq, e.g. a match at
	 * index 4 calls setSelection(4).
	 */
	private void setupList(WorkDomain work2, List<TimesDomain> timesList) {
		timesAdapter = new TimesAdapter(this, work2, timesList);
		listView.setAdapter(timesAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(popNaviMenu.isMenuVisible())
					popNaviMenu.setVisibility(View.GONE);
				return false;
			} 
		});
		
		if(bookmark != null && scrollToSelected && timesList != null)
			for(int i=0;i<timesList.size(); i++)
				if(bookmark.getTimesseq().equals( timesList.get(i).getTimesseq())) {
					listView.setSelection(i);
					break;
				}
			 
		openPendingTimes();
	}

	/**
	 * In junior mode an adult or unknown work shows an alert, and every way of leaving it finishes
	 * the screen. Otherwise work must be non-null, because its serialfg picks the order: finished
	 * ("end") works are read in ascending order, and others use the default list.
	 */
	private void loadTimesList(String webtoonSeq2) {
		
		if("junior".equals(AppPrefs.getServiceMode(this))  &&( work == null || "adult".equals(work.getAgefg()) ) ) {
			DialogHelper.showAlert(this,
				"안내", "확인", "청소년 버전에서는 이용할 수 없는 작품입니다.",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						overridePendingTransition(R.anim.rightin, R.anim.rightout);
					}
				},
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
						overridePendingTransition(R.anim.rightin, R.anim.rightout);
					}
				},
				new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if(keyCode == KeyEvent.KEYCODE_BACK) {
							finish();
							overridePendingTransition(R.anim.rightin, R.anim.rightout);
							return true;
						}
						return  false;
					}
				});
			return;
		}
		List<TimesDomain> timesList;
		if(!"end".equals(work.getSerialfg()))
			 timesList = ( ContentDataProvider.getTimesList(webtoonSeq2) );
		else timesList = ( ContentDataProvider.getTimesListSorted(webtoonSeq2, "ASC") );

		if(timesList != null && timesList.size() > 0) {
			for(int i=0;i<timesList.size();i++) {
				TimesDomain time = timesList.get(i);
				// Marks rows with any read record, so read state survives a list that came back
				// from the server without it.
				int readCnt = ContentDataProvider.getReadCount(time.getWebtoonseq(), time.getTimesseq());
				if(readCnt > 0) time.setSeeyn("Y");
				
			}
			
		} else {
			// An empty cache shows the progress; refreshTimes or onNetworkError hides it.
			showProgress();
		}
		setupList(work, timesList);
		// 초기 로딩시는 항상 네트워크 통신을 호출한다.
		requestTimesList(this.webtoonSeq);

		if (work != null && loginManager.isLoggedIn()) {
			// requestAlarmStatus fills alarmState, which the alarm button depends on.
			requestAlarmStatus();
		}
	}
	
	private void requestTimesList(String webtoonSeq) {
		// Response key 5 is handled in onResponse, and the tag lets onDestroy cancel this request.
		String url = ApiUrls.getTimesListUrl(this, webtoonSeq, "");
		AppController.getInstance().addToRequestQueue(ApiRequest.create(5, url), className);
	}
	
	private void setFavorite(String favorite) {
		// favorite is "Y" or "N"; response key 81 is handled according to favoritePending.
		String url = ApiUrls.getFavoriteUrl(this, favorite, webtoonSeq);
		AppController.getInstance().addToRequestQueue(ApiRequest.create(81, url));
	}

	
	/**
	 * Key 3. Its response stores the work, then the list is loaded.
	 */
	private void requestWork() {
		String url = ApiUrls.getWorkUrl(this, webtoonSeq);
		// Response key 3 is saved on a worker thread and then posted to the handler as message 3.
		AppController.getInstance().addToRequestQueue(ApiRequest.create(3, url), className);
	}
	
	private SnsDomain buildShareDomain(){
    	SnsDomain domain = new SnsDomain();
    	domain.setContentTitle(work.getWebtoonnm());
    	domain.setImageUrl(work.getNewthumbpath());
    	// Uses shareLinkUrl when it is non-empty, otherwise the work link for webtoonseq.
    	if(shareLinkUrl != null && ! "".equals(shareLinkUrl)) {
    		domain.setLinkUrl(shareLinkUrl);
		}else 
    		domain.setLinkUrl(ApiUrls.getWorkLinkUrl(this, work.getWebtoonseq()));
    	domain.setShareText(work.getWebtoondesc());
    	domain.setWebtoonseq(work.getWebtoonseq());
		domain.setContentfg(work.getToonfg());
		return domain;
		
	}
	
	// 바로가기 추가 확인 다이얼로그
	final void showAddShortcutDialog() {
		DialogHelper.showConfirm(this, "바로가기 추가", "아니오", 
			"예", "바탕화면에 바로가기를 추가하시겠습니까?", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// 바로가기 아이콘 추가
						try {
							Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
							addIntent.putExtra("duplicate", false);
	
							Intent intent = new Intent(TimesActivity.this, TimesActivity.class);
							intent.putExtra("webtoonseq", webtoonSeq);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.setAction(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
	
							addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
							addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, work.getWebtoonnm());
							if("N".equals(work.getNewtoon())) 
								addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(TimesActivity.this, R.drawable.shortcuticon_toon));
							else addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(TimesActivity.this, R.drawable.shortcuticon_newtoon));
							
							sendBroadcast(addIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	
	// 즐겨찾기 여부
	final void requestFavoriteStatus() {
		String url = ApiUrls.getFavoriteCheckUrl(this, work.getWebtoonseq());
		AppController.getInstance().addToRequestQueue(ApiRequest.create(20, url), className);
	}
	
	/**
	 * Skipped while work is null; the key 82 response sets alarmState and the button image.
	 */
	private void requestAlarmStatus(){
		if(work != null){
			String url = ApiUrls.getAlarmStatusUrl(this, work.getWebtoonseq());
			AppController.getInstance().addToRequestQueue(ApiRequest.create(82, url));
		}
	}
	
	@Override
	public void onClick(View v) {
		String seq = null;
		String times = null;
		switch (v.getId()) {
		case R.id.back_btn:
			// Starts the main screen when none is under this screen in its task, so leaving here does not exit the app.
			if(isTaskRoot()) {
				MainActivity.launchActivity(TimesActivity.this);
			}
			AnalyticsTracker.getInstance(this).trackEvent("공통^작품상세^이전", null, null);
			finish();
			overridePendingTransition(R.anim.rightin, R.anim.rightout);
			break;
		case R.id.add_btn:
			DialogHelper.showAddMenu(this, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showAddShortcutDialog();
					}
				}, 
				new DialogInterface.OnClickListener() { 
					@Override
					public void onClick(DialogInterface dialog, int which) {
						favoritePending = true;
						requestFavoriteStatus();
					}
				});
			break;
		case R.id.share_btn:
			ShareManager.getInstance(this).share(this, buildShareDomain());
			break;
		case R.id.bt_set_alram:
			Logger.debug(" 알림 ", " ");
			// A logged-out user is sent to login and the alarm state is left unchanged.
			if(!loginManager.isLoggedIn()){
				LoginManager.getInstance(this).requestLogin(this);
			}else toggleFavorite();
			break;
		case R.id.ll_times_div:
			if(popNaviMenu.isMenuVisible())
				popNaviMenu.setVisibility(View.GONE);
			break;
		case R.id.first_btn:
			if(this.bookmark != null) {
				seq = bookmark.getWebtoonseq();
				times = bookmark.getTimesseq();

				String prefix = "이어보기^";
				String contentType = "toon".equals(work.getToonfg()) ? "웹툰" : "웹소설";
				String recentUpdate = "^작품-리스트^" ;
				prefix = prefix + contentType + recentUpdate + work.getWebtoonnm();
				Analytics.logEvent(prefix, work.getWebtoonseq(), null);

			} else if(timesAdapter.getTimesList() != null && timesAdapter.getTimesList().size() > 0){
				if(!("Y".equals(work.getEndyn()))) {
					seq = ( (TimesDomain) timesAdapter.getItem(timesAdapter.getCount() - 1) ).getWebtoonseq();
					times = ( (TimesDomain) timesAdapter.getItem(timesAdapter.getCount() - 1) ).getTimesseq();
				} else {
					seq = ( (TimesDomain) timesAdapter.getItem(1) ).getWebtoonseq();
					times = ( (TimesDomain) timesAdapter.getItem(1) ).getTimesseq();
				}
			}
			// seq,  times 이상여부 확인
			if(seq != null && times != null) 
				TimesDetailActivity.open(this, seq, times);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestCancelled(int key, String url) {
		super.onRequestCancelled(key, url);
		if(pendingMessage != null && "".equals(pendingMessage)) {
		} 
	}

	/**
	 * Hides the progress that loadTimesList may have shown and reports the delay in a dialog; the
	 * list keeps whatever the cache gave.
	 */
	@Override
	public void onNetworkError(int key, String url, VolleyError err) {
		super.onNetworkError(key, url, err);
		hideProgress();

		DialogHelper.showAlert(this,"안내", "확인", getResources().getString(R.string.dialog_message_network_delay),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.cancel();
						}
					}
				});
	}

	@Override
	public void onResponse(int key, String url, JSONObject json) {
		super.onResponse(key, url, json);
		switch (key) {
		case 3:
			// The thread stores the answer, then posts to the handler, so refreshTimes and hideProgress run on the
			// handler's thread.
			new Thread() {
				@Override
				public void run() {
					for (WorkDomain w : JsonParser.parseWorkList(json)) ContentDatabase.getInstance(TimesActivity.this).saveWork(w);
					sendHandlerMessage(3);
				}
			}.start();
			break;
		// Saving runs off the main thread and message 2 refreshes the list afterwards; the
		// analytics label reads work on the main thread in the meantime.
		case 5: {
			new Thread() {
				@Override
				public void run() {
					ContentDataProvider.saveTimesList(JsonParser.parseList(json, "timesList", TimesDomain.class), true);
					sendHandlerMessage(2);
				}
			}.start();
			String label = ("toon".equals(work.getToonfg()) ? "웹툰" : "웹소설") + "^작품-리스트^" + work.getWebtoonnm();
			Analytics.logScreen(label, work.getWebtoonseq(), null);
			break;
		}
		// Add-menu path: response 20 sends setFavorite("N") without reading json, then response 81
		// sets alarmState to "N" and confirms. Alarm path from toggleFavorite with alarmState "":
		// favoritePending is already false, so toggleAlarm sets "Y".
		case 20:
			if(favoritePending) {
				setFavorite("N");
				break;
			}
			toggleAlarm();
			break;
		case 81:
			if(favoritePending) {
				alarmState = "N";
				Toast.makeText(this, "즐겨찾기에 추가 하였습니다.", Toast.LENGTH_SHORT).show();
				break;
			}
			toggleAlarm();
			break;
		// pushyn is taken as "N" when it is empty. If the JSON lacks the fields, the exception
		// leaves alarmState and the button unchanged.
		case 82:
			try {
				alarmState = StringUtils2.defaultIfEmpty(json.getJSONObject("favorite").getString("pushyn"), "N");
				if(alarmState.equals("Y")) {
					alarmButton.setBackgroundResource(R.drawable.nbt_push02_on);
					break;
				}
				alarmButton.setBackgroundResource(R.drawable.nbt_push03);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The observer holds this activity weakly, so the subscription does not keep a destroyed
	 * screen alive.
	 */
	public void subscribeUpdates(String url) {
		ApiClient.getInstance().subscribe(url, createUpdateObserver(new WeakReference<TimesActivity>(this)));
	}

	// Holds the activity weakly and skips the request once the activity is destroyed.
	private static Observer createUpdateObserver(final WeakReference<TimesActivity> ref) {
		// On "reload", a new thread waits 500 ms and then queues a list request, but only while
		// the activity is still referenced and its handler has not been nulled by onDestroy.
		return new Observer() {

			@Override
			public void update(Observable observable, Object data) {
				if("reload".equals(data)) {
				
					Thread th = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(500L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							TimesActivity activity = ref.get();
							if(activity != null && activity.handler != null)
								activity.requestTimesList(activity.webtoonSeq);
						}
					});
					
					if(!th.isAlive()) th.start();
				}
			}
		};
	}

	// 작품을 불러오고 회차 리스트를 로드한다.
	public void reloadTimes() {
		work = ContentDataProvider.getWork(webtoonSeq);
		listView.setVerticalScrollBarEnabled(true);

			if("junior".equals(AppPrefs.getServiceMode(this))) {
				if(work != null && ! "adult".equals(work.getAgefg())) {
					bookmark = ContentDataProvider.getBookmark(webtoonSeq);
					loadTimesList(webtoonSeq);
				} else {
					DialogHelper.showAlert(this,
						"안내", "확인", "청소년 버전에서는 이용할 수 없는 작품입니다.",
						new DialogInterface.OnClickListener() {
						@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
								overridePendingTransition(R.anim.rightin, R.anim.rightout);
							}
						},
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								finish();
								overridePendingTransition(R.anim.rightin, R.anim.rightout);
							}
						});
				}
			} else {
				if(work == null) {
					requestWork();
				} else {
					bookmark = ContentDataProvider.getBookmark(webtoonSeq);
					loadTimesList(webtoonSeq);
				}
			}

	}

	@Override
	public void onRequestFailed(int key, String url) {
		super.onRequestFailed(key, url);
		if(pendingMessage != null && "".equals(pendingMessage)) {
		} 
	}

	/**
	 * Called after setupList and after every refreshTimes, so an episode that is not yet cached
	 * opens once the network list has been saved.
	 */
	public void openPendingTimes() {
		if( ( timesSeq != null && timesSeq.length() > 0 ) &&
				autoOpenPending &&
				ContentDatabase.getInstance(TimesActivity.this).getTimes(timesSeq) != null) {
		
			autoOpenPending = false;
			TimesDetailActivity.open(TimesActivity.this, webtoonSeq, timesSeq);
		}
	}

	/**
	 * "Y" turns the alarm off and "N" turns it on. An unknown state asks the server first, and the
	 * key 20 response then toggles it. favoritePending is cleared before any response arrives, so
	 * these responses take the alarm path.
	 */
	public void toggleFavorite() {
		if (this.alarmState.equals("Y")) {
			setFavorite("N");
		} else if(this.alarmState.equals("N")){
			setFavorite("Y");
		}else {
			requestFavoriteStatus();
		}
		favoritePending = false;
	}
	/**
	 * Changes only the local state and the button, with a toast for each case; the toast for ""
	 * says that the favorite was added as well.
	 */
	public void toggleAlarm(){

		if (this.alarmState.equals("Y")) {
			alarmState = "N";
			alarmButton.setBackgroundResource(R.drawable.nbt_push03);
			Toast.makeText(this, "'알림'설정이 해제되었습니다.",
					Toast.LENGTH_SHORT).show();
		} else { 
			if (this.alarmState.equals("N")) {
				Toast.makeText(this, "'알림'설정되었습니다.",
					Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "'알림'설정 및 '즐겨찾기' 추가되었습니다.",
					Toast.LENGTH_SHORT).show();
			}
			alarmState = "Y";
			alarmButton.setBackgroundResource(R.drawable.nbt_push02_on);
		}
	}

	/**
	 * Runs on the main thread through message 2. It reapplies read marks and the bookmark to the
	 * freshly saved list, then hides the progress and tries the pending episode.
	 */
	public void refreshTimes() {
	    List<TimesDomain> timesList;
		if(!"end".equals(work.getSerialfg())) {
			timesList = ContentDataProvider.getTimesList(this.webtoonSeq);
		} else {
			timesList = ContentDataProvider.getTimesListSorted(this.webtoonSeq, "ASC");
		}
		if(timesList != null && timesList.size() > 0) {
			for(int i=0; i<timesList.size(); i++) {
				TimesDomain time = timesList.get(i);
				int readCnt = ContentDataProvider.getReadCount(time.getWebtoonseq(), time.getTimesseq());
				if(readCnt > 0) time.setSeeyn("Y");
			}
		}
		timesAdapter.setTimesList(timesList);

		bookmark = ContentDataProvider.getBookmark(webtoonSeq);
		timesAdapter.setBookmarkTimesseq(bookmark != null ? bookmark.getTimesseq() : "");
		timesAdapter.notifyDataSetChanged();
		
		hideProgress();
		openPendingTimes();
	}

    /**
     * The navi toolbar click goes straight to popNaviMenu; every other button is routed to
     * onClick.
     */
    public void initViews() {
		listView = (ListView)this.findViewById(listViewId);
		firstButton = (ImageView) this.findViewById(firstButtonId);
		addButton = (ImageView) this.findViewById(addButtonId);
		shareButton = (ImageView) this.findViewById(shareButtonId);
		backButton = (LinearLayout) this.findViewById(backButtonId);
		naviButton = (ImageView) this.findViewById(naviButtonId);
		timesDivLayout = (LinearLayout) this.findViewById(R.id.ll_times_div);
		toolbarNaviLayout = (LinearLayout) this.findViewById(R.id.ll_toolbar_navi);
		popNaviMenu = (PopNaviMenu) this.findViewById(R.id.pop_navi_menu);
		alarmButton = (Button) this.findViewById(alarmButtonId);
		popNaviMenu.setActivity(this);

		timesDivLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		firstButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		toolbarNaviLayout.setOnClickListener(popNaviMenu);
		alarmButton.setOnClickListener(this);

		backButton.setOnClickListener(this);
		firstButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		backButton.setBackground(AppPrefs.getButtonBackground());
		addButton.setBackground(AppPrefs.getButtonBackground());
		shareButton.setBackground(AppPrefs.getButtonBackground());
		firstButton.setBackground(AppPrefs.getButtonBackground());
		toolbarNaviLayout.setBackground(AppPrefs.getButtonBackground());

	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.times_main);
    	
    	webtoonSeq = getIntent().getStringExtra("webtoonseq");
    	timesSeq = getIntent().getStringExtra("timesseq");
    	scrollToSelected = getIntent().getBooleanExtra("isScroll", true);
    	if (loginManager == null) {
			loginManager = LoginManager.getInstance(this);
			loginManager.addObserver(this);
		}
		initViews();
    	
        reloadTimes();

        if(work != null)
        	subscribeUpdates(ApiUrls.getWorkLinkUrl(TimesActivity.this, work.getWebtoonseq()));
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
		if (loginManager != null) {
			loginManager.deleteObserver(this);
			loginManager = null;
		}
    	if(handler != null) {
    		handler.removeMessages(3);
    		handler.removeMessages(2);
    		// 참조 해지. 객체를 살려두지 않는다.
    		handler = null;
    	}

    	hideProgress();
    	
    	shouldRefresh = false;
    	AppController.getInstance().cancelPendingRequests(className);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(timesAdapter.isItemClickable(position)) {
			TimesAdapter viewholder = (TimesAdapter) parent.getAdapter();
			List<TimesDomain> timesList = viewholder.getTimesList();
			TimesDomain domain = timesList.get( (int) timesAdapter.getItemId(position));
			TimesDetailActivity.open(this, this.webtoonSeq, domain.getTimesseq());
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		if (timesAdapter != null ) {

			if( timesAdapter.getTimesList() != null && timesAdapter.getTimesList().size() > 0) {
				for(int i = 0; i < timesAdapter.getTimesList().size(); i++) {
					TimesDomain time = (TimesDomain)timesAdapter.getTimesList().get(i);
					int readCnt = ContentDataProvider.getReadCount(time.getWebtoonseq(), time.getTimesseq());
					if(readCnt > 0) time.setSeeyn("Y");
				}
			}
			bookmark = ContentDataProvider.getBookmark(webtoonSeq);
			timesAdapter.setBookmarkTimesseq(bookmark != null ? bookmark.getTimesseq() : "");
			if(bookmark != null) firstButton.setImageResource(R.drawable.bt_title_next);

			if(hasPendingReads) {
				if(pendingReadSeqs.length() > 0) {
					String[] reads = pendingReadSeqs.split("\\;");
					for(int i=0;i<reads.length;i++) {
						timesAdapter.markAsRead(reads[i]);
						ContentDataProvider.updateTimes(reads[i], "Y", null);
					}
				}
				pendingReadSeqs = "";
				
				hasPendingReads = false;
			}

			if(shouldRefresh && timesAdapter != null) {
				timesAdapter.setRefresh(shouldRefresh);
				shouldRefresh = false;
			}

			if (pendingUpdateSeqs != null && pendingUpdateSeqs.length() > 0) {
				String[] updates   = pendingUpdateSeqs.split("\\;");
				String[] purchases = pendingUpdateValues.split("\\;");

				for(int i=0;i<updates.length; i++) {
					timesAdapter.updateTimes(updates[i], purchases[i]);
					ContentDataProvider.updateTimes(updates[i], null, purchases[i]);
				}
				
				pendingUpdateSeqs = "";
				pendingUpdateValues = "";
			}

			if (loginManager.isLoggedIn() && needsListReload) {
				List<TimesDomain> timesList;
				if(!"end".equals(work.getSerialfg()))
				    timesList = (ContentDataProvider.getTimesList(webtoonSeq));
				else timesList = (ContentDataProvider.getTimesListSorted(webtoonSeq, "ASC"));
				timesAdapter.setTimesList(timesList);
				needsListReload = false;
			}
			if(timesAdapter != null )
				timesAdapter.notifyDataSetChanged();

		}
		if(loginManager.isLoggedIn()){
			requestAlarmStatus();
		}
	}



	@Override
	public void update(Observable observable, Object data) {
		int loginState = (Integer)data;
		if ("N".equals(work.getFreeyn()) && loginState == 1) {
			requestTimesList(webtoonSeq);
		}
	}
}
