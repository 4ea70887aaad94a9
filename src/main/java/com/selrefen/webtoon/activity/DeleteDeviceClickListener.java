package com.selrefen.webtoon.activity;

import android.view.View;

import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.DeviceDomain;

/**
 * The delete label of a row of DevRegActivity: unregisters that device, whose answer (the devices
 * left) comes back to the screen's onApiSuccess; with no device change left this month, the
 * change-limit popup tells so instead.
 */
public class DeleteDeviceClickListener implements View.OnClickListener {

	/** The request code of the unregistering. */
	static final int DELETE_DEVICE = 66;

	private final DevRegActivity activity;
	private final DeviceDomain device;

	public DeleteDeviceClickListener(DevRegActivity activity, DeviceDomain device) {
		this.activity = activity;
		this.device = device;
	}

	@Override
	public void onClick(View v) {
		if (activity.changeCount <= 0) {
			DeviceRegPopupActivity.showChangeLimitPopup(activity);
			return;
		}
		String url = ApiUrls.getDeviceDeleteUrl(activity, device.getTrmnl_no());
		AppController.getInstance().addToRequestQueue(RequestFactory.createRequest(DELETE_DEVICE, url), activity.logTag);
	}
}
