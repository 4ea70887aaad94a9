/*
 * Receives an AsyncCall's outcome: an API success or error body, a thrown failure, or an HTTP
 * status.
 */
package com.selrefen.webtoon.network.asyncCall;

public interface AsyncCallback<T> {
	public void onSuccess(T response);
	public void onError(T response);
	public void onFailure(Throwable exception);
	public void onHttpError(int statusCode);
}
