/*
 * Holds everything needed to restart a timed-out call later. Execute starts a fresh AsyncCall with
 * the stored count, mode, callback and listener, while cancel instead hands the stored request
 * text and exception to the listener.
 */
package com.selrefen.webtoon.network.asyncCall;

import retrofit2.Call;

public class AsyncCallRequest<T> {
	private Call<T>					mCall					= null;
	private AsyncCallback<T>		mCallback				= null;
	private NetworkCallManager		mManager				= null;
	private int						mRetryCount				= 0;
	private boolean					mSilentRetry			= false;
	private IRetryCancelListener	mRetryCancelListener	= null;
	private String					mMessage				= null;
	private Throwable				mThrowable				= null;

	public AsyncCallRequest(NetworkCallManager manager, Call<T> call, int retryCount, boolean silentRetry, final AsyncCallback<T> callback, IRetryCancelListener listener) {
		mManager = manager;
		mCall = call;
		mRetryCount = retryCount;
		mCallback = callback;
		mSilentRetry = silentRetry;
		mRetryCancelListener = listener;
	}

	/**
	 * Returns this so the call can be chained onto the constructor when the request is queued.
	 */
	public AsyncCallRequest addExceptionLog(String message, Throwable t) {
		mMessage = message;
		mThrowable = t;

		return this;
	}

	public void execute() {
		AsyncCall<T> asyncCall = new AsyncCall<T>(mManager, mCall);
		asyncCall.enqueue(mRetryCount, mSilentRetry, mCallback, mRetryCancelListener);
	}

	public void cancel() {
		if (mRetryCancelListener != null) {
			mRetryCancelListener.onRetryCancel(mMessage, mThrowable);
		}
	}
}
