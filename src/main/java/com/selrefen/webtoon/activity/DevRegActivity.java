/*
 * Shows the signed-in user's registered devices and how many device changes remain this month.
 * onCreate binds the views and reads the cached device list, registration flag and terminal number
 * from the UserSession singleton, where it also registers refreshHandler. It fills the nickname
 * and picture only when logged in, then queues request 65 for the current device number. A
 * successful response is parsed into the session and the local list is re-read from it. An error
 * response rebuilds the rows from whatever list is held. refreshDeviceList depends on onCreate
 * having set deviceManager and the views.
 */
package com.selrefen.webtoon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.ApiCallback;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.UserSession;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.DeviceDomain;
import com.selrefen.webtoon.api.domain.UserDomain;
import com.selrefen.webtoon.util.DisplaySettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DevRegActivity extends ApiBaseActivity implements ApiCallback{

	UserSession deviceManager = null;
	List<DeviceDomain> deviceList = null;
	String terminalNo = null;
	int changeCount = 0;
	boolean hasDevices = false;
	boolean hasPendingRefresh = false;
    String logTag = "DevRegActivity";
	
	private Handler refreshHandler = new DevRegHandler(this);
			
    public static void start(Context context) {
    	Intent intent = new Intent(context, DevRegActivity.class);
    	((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.leftin, R.anim.leftout);
    }

	private void requestDeviceList() {
		String deviceNumber = ApiUrls.getDeviceNumber(this);
		
		// The request is tagged with logTag, and the callbacks in this class receive that tag back
		// as reqTag.
		AppController.getInstance().addToRequestQueue(RequestFactory.createRequest(65, deviceNumber), logTag);
	}

	/**
	 * Keeps only the year, month and day of a 14-digit timestamp and joins them with dots. Any
	 * parse failure is caught, including a null input, and gives an empty string.
	 */
	public String formatDate(String date)
	{
		String temp = "";
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		try {
            Date formatedDate = originalFormat.parse(date);
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy.MM.dd");
			
			temp = newFormat.format(formatedDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return temp;
	}

	public void refreshDeviceList()
	{
		// at most 3 device changes are allowed per month
		changeCount = 3 - deviceManager.getChangeCount();
		
		// Clamps the remaining count so over-use never shows a negative number: 4 used changes
		// gives 3 - 4 = -1, which becomes 0.
		if(changeCount < 0)
		{
			changeCount = 0;
		}
		
		changeCountText.setText(changeCount+"회");
		Log.e("aaaaaa", "devicelist = " + deviceList);
		// A null or empty list returns before the container is cleared, so existing rows stay and
		// only the count text is updated.
		if(deviceList == null || deviceList.isEmpty()){
			if(deviceList!=null){
				Log.e("aaaaaa", "devicelist.size = " + deviceList.size());
			}
			return;
		}else{
			// Clearing first keeps repeated refreshes from appending duplicate rows.
			listContainer.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						
			for(int i=0;i< deviceList.size();i++)
			{
				
				DeviceDomain device = deviceList.get(i);
				View devView = inflater.inflate(R.layout.dev_reg_item, null, false);
			
				TextView devModel = (TextView)devView.findViewById(R.id.tv_dev_reg_item_model);
				TextView devDate = (TextView)devView.findViewById(R.id.tv_dev_reg_item_date);
				TextView devMy = (TextView)devView.findViewById(R.id.tv_dev_reg_item_my);
				// Both markers start hidden, and exactly one of them is made visible below.
				devMy.setVisibility(View.GONE);
				TextView devDelete = (TextView)devView.findViewById(R.id.tv_dev_reg_item_delete);
				devDelete.setVisibility(View.GONE);
				// Each delete listener captures its own row's device.
				devDelete.setOnClickListener(new DeleteDeviceClickListener(this, device));
				devModel.setText(device.getMhrls_nm());
				devDate.setText(formatDate(device.getRgsde()));
				// The row whose terminal number matches this device gets the "my" marker instead
				// of delete, but only when a device is registered and a terminal number is known.
				// Otherwise every row shows delete.
				if(hasDevices && terminalNo!=null)
				{
					if(terminalNo.equals(device.getTrmnl_no()))
					{
						devMy.setVisibility(View.VISIBLE);
					}
					else
					{
						devDelete.setVisibility(View.VISIBLE);						
					}
				}
				else
				{
					devDelete.setVisibility(View.VISIBLE);
				}
				listContainer.addView(devView);
			}
			
		}
	}
	
	
	LinearLayout listContainer;
	ImageView userPicView;
	ImageView backButton;
	TextView nickText;
	TextView changeCountText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dev_reg_main);
		listContainer = (LinearLayout)findViewById(R.id.ll_dev_box);
		userPicView = (ImageView)findViewById(R.id.iv_dev_userpic);
		backButton = (ImageView)findViewById(R.id.iv_dev_back);
		backButton.setOnClickListener(new BackClickListener(this));
		nickText = (TextView)findViewById(R.id.tv_dev_nick);
		changeCountText = (TextView)findViewById(R.id.tv_dev_change_cnt);

		deviceManager = UserSession.getInstance(this);
		deviceManager.setHandler(refreshHandler);
		
		deviceList = deviceManager.getDeviceList();
		hasDevices = deviceManager.isDeviceRegistered();
		terminalNo = deviceManager.getTerminalNo();
		
		if(LoginManager.getInstance(this).isLoggedIn())
		{
			UserDomain user = DisplaySettings.getUserInfo(this);
			nickText.setText(user.getNickname());
			ImageLoader2.getInstance().loadImage(this, user.getMnameconurl(),	userPicView,R.drawable.ic_mypic);
		}
		
		requestDeviceList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with setHandler in onCreate and releases the session's hold on this screen once it
		// is gone.
		deviceManager.release();
	}
	@Override
	public void onApiSuccess(int reqId, String reqTag, JSONObject json) {
		super.onApiSuccess(reqId, reqTag, json);
		// The parsed result is stored in the session, and the local list is then re-read from
		// deviceManager rather than taken from the parse call.
		UserSession.getInstance(this).parseDeviceList(this, json);
		deviceList = deviceManager.getDeviceList();
	}

	@Override
	public void onApiError(int reqId, String reqTag) {
		super.onApiError(reqId, reqTag);
		// Rebuilds the rows from the list loaded in onCreate or by an earlier success, so the
		// count text still updates when the request fails.
		refreshDeviceList();
	}
}
