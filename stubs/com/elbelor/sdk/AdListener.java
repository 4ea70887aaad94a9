/*
 * Stand-in for the ad SDK's ad request listener (com.elbelor.sdk.AdListener); ads are not rebuilt here.
 */
package com.elbelor.sdk;

public interface AdListener {
	void adPrepared(AdContainer container);

	void adNotFound();
}
