/*
 * Told when a queued retry is cancelled, along with the failed request's text and its exception.
 */
package com.selrefen.webtoon.network.asyncCall;

@FunctionalInterface
public interface IRetryCancelListener {
	void onRetryCancel(String message, Throwable t);
}
