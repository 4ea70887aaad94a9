package com.selrefen.webtoon.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrefen.webtoon.UserSession;

import java.lang.ref.WeakReference;

/**
 * DevRegActivity's handler: when the session has read a new device list, the screen takes the
 * list and whether this device is on it from the session and redraws its rows. It holds the
 * screen weakly, so a closed screen is not kept.
 */
public class DevRegHandler extends Handler {

	private final WeakReference<DevRegActivity> screen;

	public DevRegHandler(DevRegActivity activity) {
		super(Looper.getMainLooper());
		this.screen = new WeakReference<DevRegActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		DevRegActivity activity = screen.get();
		if (activity == null || activity.isDestroyed() || msg.what != UserSession.MSG_DEVICE_LIST) {
			return;
		}
		activity.deviceList = activity.deviceManager.getDeviceList();
		activity.hasDevices = activity.deviceManager.isDeviceRegistered();
		activity.refreshDeviceList();
	}
}
