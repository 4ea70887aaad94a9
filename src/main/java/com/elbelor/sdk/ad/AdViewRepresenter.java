/*
 * Places an ad view into a VPAdView and forwards size and lifecycle calls to it.
 */
package com.elbelor.sdk.ad;

import com.elbelor.sdk.VPAdView;

public interface AdViewRepresenter {
    VPAdView.Listener getAdViewListener();
    void addViewToParent(VPAdView container, VPAdView.Listener listener);

    int getWidth();
    int getHeight();
    void resume();
    void pause();
    void destroy();
}
