/*
 * Stand-in for the ad SDK's guarded runnable (com.elbelor.sdk.SafeRunnable); ads are not rebuilt here.
 * An exception of the work is reported instead of ending the thread.
 */
package com.elbelor.sdk;

public abstract class SafeRunnable implements Runnable {

	protected abstract void runInternal();

	@Override
	public final void run() {
		try {
			runInternal();
		} catch (Exception e) {
			VPExceptionHandler.report(e);
		}
	}
}
