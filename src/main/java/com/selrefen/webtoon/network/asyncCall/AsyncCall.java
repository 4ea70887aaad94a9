/*
 * Wraps a Retrofit call so its result reaches an AsyncCallback as an API success or error, an HTTP
 * error or a failure, and retries socket timeouts. The constructor registers the call with the
 * shared NetworkCallManager, and enqueue stores the callback and the retry settings. The internal
 * callback then sends Retrofit results to onResponse or onFailure, and each of these first removes
 * the call from the manager. When a timeout still has retries left, one of two things happens: a
 * new AsyncCall is scheduled on a cloned call after a delay, or an AsyncCallRequest is parked in
 * the manager's list to be run later.
 */
package com.selrefen.webtoon.network.asyncCall;

import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.network.ResultCodeTable;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AsyncCall<T> {
	private final int				DEFAULT_SILENT_RETRY_COUNT	= 3;
	private final int				RETRY_INTERVAL				= 1000 * 3;
	/**
	 * The array is indexed by the remaining count after it has been decremented, so three retries
	 * wait 200, 500 and then 1000 ms. Any remaining count of 3 or more is clamped to the last
	 * entry, 200 ms.
	 */
	private final int[]				RETRY_INTERVALS				= { 1000, 500, 200 };

	private Call<T>					mCall						= null;
	private AsyncCallback<T>		mCallback					= null;
	private NetworkCallManager		mManager					= null;
	private int						mRetryCount					= 0;
	private boolean					mSilentRetry				= false;

	public AsyncCall(NetworkCallManager manager, Call<T> call){
		mManager = manager;
		mCall = call;
		mManager.registCall(call);
	}

	public void enqueue(final AsyncCallback<T> callback) {
		enqueue(false, callback );
	}

	public void enqueue(final int retryCount, final AsyncCallback<T> callback) {
		enqueue(retryCount, false, callback, null);
	}

	public void enqueue(boolean silentRetry, final AsyncCallback<T> callback) {
		enqueue(silentRetry ? DEFAULT_SILENT_RETRY_COUNT : NetworkCallManager.DEFAULT_RETRY_COUNT, silentRetry, callback, null);
	}

	public void enqueue(final int retryCount, boolean silentRetry, final AsyncCallback<T> callback) {
		enqueue(retryCount, silentRetry, callback, null);
	}

	public void enqueue(final int retryCount, boolean silentRetry, final AsyncCallback<T> callback, IRetryCancelListener listener) {
		mRetryCount = retryCount;
		mCallback = callback;
		mSilentRetry = silentRetry;
		// The default count is 0, so only a negative count is replaced here: a silent enqueue with
		// -1 gets 3 retries.
		if (mSilentRetry && mRetryCount < NetworkCallManager.DEFAULT_RETRY_COUNT)
			mRetryCount = DEFAULT_SILENT_RETRY_COUNT;
		mCall.enqueue(getInternalCallback(listener));
	}

	public void onResponse(Call<T> call, Response<T> response) {
		mManager.removeCall(call);
		if (response.isSuccessful()) {
			// The body must be a CommonResponse or this cast throws ClassCastException. Its code
			// picks between onSuccess and onError, and both receive the same body.
			CommonResponse commonResponse = (CommonResponse) response.body();
			if (ResultCodeTable.isSuccess(commonResponse.getCode())) {
				mCallback.onSuccess(response.body());
			} else {
				mCallback.onError(response.body());
			}
		} else {
			mCallback.onHttpError(response.code());
		}
	}

	private void retryCall(final Call<T> call, final Throwable t, IRetryCancelListener listener) {
		--mRetryCount;
		final int retryInterval = RETRY_INTERVALS[(mRetryCount >= RETRY_INTERVALS.length) ? RETRY_INTERVALS.length - 1 : mRetryCount];
		if (mSilentRetry) {
			// Each retry needs a clone because a Retrofit call can run only once. The new
			// AsyncCall registers the clone and carries the decremented count, the same callback
			// and the same listener.
			mManager.retryCall(new Runnable() {
				@Override
				public void run() {
					AsyncCall<T> asyncCall = new AsyncCall<T>(mManager, call.clone());
					asyncCall.enqueue(mRetryCount, mSilentRetry,  mCallback, listener);
				}
				
			}, retryInterval);
		} else {
			// Queued for a user-driven retry instead of retrying automatically
			mManager.getAsyncCallRequests().add(new AsyncCallRequest<T>(mManager, call.clone(), mRetryCount, mSilentRetry,  mCallback, listener).addExceptionLog(call.request().toString(), t));
		}
	}

	private void onFailure(Call<T> call, Throwable t, IRetryCancelListener listener) {
		mManager.removeCall(call);
		// A cancelled call stops here, and no callback method is invoked.
		if (call.isCanceled()) {
			return;
		}
		// Only socket timeouts are retried. Other errors, and timeouts once the count has reached
		// 0, go straight to onFailure.
		if (t instanceof SocketTimeoutException && mRetryCount != 0 ) {
			retryCall(call, t, listener);
		} else {
			mCallback.onFailure(t);
		}
	}

	private Callback<T> getInternalCallback(IRetryCancelListener listener) {
		// The listener is captured here so that retries started from onFailure pass it on.
		return new Callback<T> () {
			@Override
			public void onResponse(Call<T> call, Response<T> response) {
				AsyncCall.this.onResponse(call, response);
			}

			@Override
			public void onFailure(Call<T> call, Throwable t) {
				AsyncCall.this.onFailure(call, t, listener);
			}
		};
	}
}
