/*
 * Tracks in-flight Retrofit calls, retries waiting to be run, and a Handler for AsyncCall's
 * delayed silent retries. The call list and the Handler are created together on the first
 * registCall, and the retry list on first access, so all of them start as null. AsyncCall
 * registers each call when it is constructed and removes it when a response or failure arrives.
 * cancelAllCall drops pending delayed retries, cancels every listed call and empties both lists.
 */
package com.selrefen.webtoon.network.asyncCall;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;

public class NetworkCallManager {
	public static final int				DEFAULT_RETRY_COUNT				= 0;
	private ArrayList<AsyncCallRequest>	mAsyncCallRequestList			= null;
	private ArrayList<Call>				mCallList						= null;
	private ArrayList<Call>				mLoadingDialogReferenceCallList	= null;
	private Handler						mCallHandler					= null;
	private Context						mContext						= null;

	public NetworkCallManager(Context context){
		mContext = context;
	}

	public <T> AsyncCall getAsyncCall(Call<T> call) {
		return new AsyncCall<T>(this, call);
	}

	public ArrayList<AsyncCallRequest> getAsyncCallRequests() {
		if (mAsyncCallRequestList == null) {
			mAsyncCallRequestList = new ArrayList<AsyncCallRequest>();
		}

		return mAsyncCallRequestList;
	}

	public Call registCall(Call call) {
		if (mCallList == null) {
			mCallList = new ArrayList<Call>();
			// The Handler binds to the Looper of the thread that makes the first registration, and
			// delayed retries then run on that thread.
			mCallHandler = new Handler();
		}
		mCallList.add(call);
		return call;
	}

	public void removeCall(Call call) {
		if (mCallList != null) {
			mCallList.remove(call);
		}
	}

	/**
	 * Only forgets the calls; unlike cancelAllCall, it does not cancel them.
	 */
	public void removeAllCall() {
		if (mCallList != null) {
			mCallList.clear();
		}
	}

	private void cancelAllCall() {
		if (mCallHandler != null) {
			mCallHandler.removeCallbacksAndMessages(null);
		}
		if (mCallList != null) {
			for (Call call : mCallList) {
				if (!call.isCanceled()) {
					call.cancel();
				}
			}
			mCallList.clear();
		}

		if (mAsyncCallRequestList != null) {
			mAsyncCallRequestList.clear();
		}
	}

	public void retryCall(Runnable runnable, int retryInterval) {
		// Before any call has been registered there is no Handler, so the runnable is silently
		// dropped.
		if (mCallHandler != null) {
			mCallHandler.postDelayed(runnable, retryInterval);
		}
	}

	public void showDebugToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}
}
