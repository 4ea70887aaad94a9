/*
 * Reports connectivity changes to two optional listeners as one of the NetworkState codes. The
 * object is itself a BroadcastReceiver for CONNECTIVITY_ACTION and is registered while the main
 * listener is set. The download listener is only notified and never affects registration.
 * Broadcasts run updateNetworkStatus, which notifies only when the new state differs from the
 * cached one, whereas getConnectNetwork queries the system directly and notifies on every call.
 * The cached state starts as NETWORK_STATE_DEFAULT.
 */
package com.selrefen.webtoon.network.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetworkMonitor extends BroadcastReceiver {
	@Retention(RetentionPolicy.SOURCE)
	public @interface NetworkState {
		int NETWORK_STATE_DEFAULT = 0;
		int NETWORK_STATE_CONNECTED_WIFI = 1;
		int NETWORK_STATE_CONNECTED_LTE = 2;
		int NETWORK_STATE_DISCONNECTED = 3;
	}

	private int currentNetStatus = NetworkState.NETWORK_STATE_DEFAULT;
	private Context mContext = null;
	private ConnectivityManager mConnManager = null;
	private OnChangeNetworkStatusListener mOnChangeNetworkStatusListener = null;

	private OnChangeNetworkStatusListener downloadUtilNetworkStateChangeListener;

	public NetworkMonitor(Context context){
		mContext = context;
		mConnManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public void setOnChangeNetworkStatusListener(OnChangeNetworkStatusListener listener){
		// Setting a different listener unregisters the old registration before registering again
		// below; setting null only unregisters.
		if(mOnChangeNetworkStatusListener != null && mOnChangeNetworkStatusListener != listener){
			mContext.unregisterReceiver(this);
		}
		mOnChangeNetworkStatusListener = listener;
		if(listener == null){
			return;
		}
		// The permission argument means the system delivers broadcasts to this receiver only from
		// senders that hold ACCESS_NETWORK_STATE.
		mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), android.Manifest.permission.ACCESS_NETWORK_STATE, null);
	}

	public void removeOnChangeNetworkStatusListener(OnChangeNetworkStatusListener listener){
		// Only the listener that is currently set can remove itself; passing any other listener
		// leaves the registration as it is.
		if(mOnChangeNetworkStatusListener != null && mOnChangeNetworkStatusListener == listener){
			mOnChangeNetworkStatusListener = null;
			mContext.unregisterReceiver(this);
		}
	}

	public void setDownloadUtilNetworkStateChangeListener(OnChangeNetworkStatusListener downloadUtilNetworkStateChangeListener) {
		this.downloadUtilNetworkStateChangeListener = downloadUtilNetworkStateChangeListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a main listener, broadcasts are ignored entirely, so the download listener gets
		// nothing from them either.
		if(mOnChangeNetworkStatusListener == null) {
			return;
		}

		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			updateNetworkStatus();
		}
	}

	private void updateNetworkStatus() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

		if (activeNetwork != null) {
			// Any active network that is not Wi-Fi counts as LTE here; an Ethernet connection, for
			// example, would be reported as NETWORK_STATE_CONNECTED_LTE.
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				if (currentNetStatus != NetworkState.NETWORK_STATE_CONNECTED_WIFI) {
					setNetworkStatus(NetworkState.NETWORK_STATE_CONNECTED_WIFI);
				}
				return;
			}

			if (currentNetStatus != NetworkState.NETWORK_STATE_CONNECTED_LTE) {
				setNetworkStatus(NetworkState.NETWORK_STATE_CONNECTED_LTE);
			}
			return;
		}

		// A null active network means there is no connection, so repeated disconnect broadcasts
		// notify only once.
		if (currentNetStatus != NetworkState.NETWORK_STATE_DISCONNECTED) {
			setNetworkStatus(NetworkState.NETWORK_STATE_DISCONNECTED);
		}
	}

	private void setNetworkStatus(int status) {
		currentNetStatus = status;
		// The download listener is notified before the main listener.
		if (downloadUtilNetworkStateChangeListener != null) {
			downloadUtilNetworkStateChangeListener.onNetworkChanged(status);
		}

		if (mOnChangeNetworkStatusListener != null) {
			mOnChangeNetworkStatusListener.onNetworkChanged(status);
		}
	}

	/**
	 * Returns the cached state without querying the system, so it stays NETWORK_STATE_DEFAULT
	 * until the first change or the first getConnectNetwork call.
	 */
	public int getLastestConnectNetwork() {
		return currentNetStatus;
	}

	public int getConnectNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

		if (activeNetwork != null) {
			if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				setNetworkStatus(NetworkState.NETWORK_STATE_CONNECTED_WIFI);
				return NetworkState.NETWORK_STATE_CONNECTED_WIFI;
			} else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
				setNetworkStatus(NetworkState.NETWORK_STATE_CONNECTED_LTE);
				return NetworkState.NETWORK_STATE_CONNECTED_LTE;
			}

		}

		setNetworkStatus(NetworkState.NETWORK_STATE_DISCONNECTED);
		return NetworkState.NETWORK_STATE_DISCONNECTED;
	}

	/**
	 * Asks TelephonyManager whether the device is currently on a roaming network.
	 */
	public boolean getRoamingStatus() {
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		tm.getNetworkOperator();
		return tm.isNetworkRoaming();
	}
}
