/*
 * Full-screen activity that shows a queue of VAST creatives one after another. invoke stores the
 * Vast object with ActivityMetadataManager and puts only its index in the intent. generateAdList
 * reads the object back and flattens every VideoAd's orderedAds into adList. The head of the queue
 * is shown by createAdView: a LinearAd opens VPVideoActivity, and any other creative is rendered
 * as HTML in an MraidView centred on a translucent layout. Each close, abort, completion or back
 * press goes through executeClose, which drops the head and shows the next creative or finishes.
 */
package com.elbelor.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.elbelor.sdk.ad.Impression;
import com.elbelor.sdk.ad.vast.ComplexAd;
import com.elbelor.sdk.ad.vast.Creative;
import com.elbelor.sdk.ad.vast.LinearAd;
import com.elbelor.sdk.ad.vast.Tracking;
import com.elbelor.sdk.ad.vast.Vast;
import com.elbelor.sdk.ad.vast.VastUtils;
import com.elbelor.sdk.ad.vast.VideoAd;
import com.elbelor.sdk.system.PreferenceHelper;
import com.elbelor.sdk.ui.view.MraidView;
import com.elbelor.sdk.ui.view.MraidView.MraidViewListener;
import com.elbelor.sdk.ui.view.MraidView.MraidViewListener.Target;
import com.elbelor.sdk.util.ActivityMetadataManager;
import com.elbelor.sdk.util.DipUtils;
import com.elbelor.sdk.util.SdkUtils;
import com.elbelor.sdk.util.VPLog;

import java.util.ArrayList;

public final class VPVastActivity extends Activity {
    private static final String TAG = "VPVastActivity";
    private static final String PARAM_METADATA_INDEX = "metadataIndex";

    /**
     * Root view created in onCreate. It must exist before createAdView runs, because complex
     * creatives are added to it.
     */
    RelativeLayout contentLayout;
    /**
     * Queue of creatives still to show; index 0 is the one currently displayed.
     */
    private ArrayList<Creative> adList = new ArrayList<Creative>();
    private Vast vastObject;

    private VideoAdListener videoAdListener;
    private MraidViewListener mraidViewListener;

    private MraidView mraidView;

    /**
     * Detaches the view from its parent before destroying it, then nulls the field so lifecycle
     * callbacks skip the web view.
     */
    private void clearWebView() {
        if (mraidView != null) {
            ViewGroup parent = (ViewGroup)mraidView.getParent();
            if (parent != null) {
                parent.removeView(mraidView);
            }
            mraidView.destroy();
            mraidView = null;
        }
    }

    /**
     * A null creative, as returned for an empty queue, shows nothing. Every creative that is not a
     * LinearAd is cast to ComplexAd.
     */
    private void createAdView(Creative ad) {
        if (ad != null) {
            if (ad instanceof LinearAd) {
                createLinearView((LinearAd)ad);
            } else {
                createComplexView((ComplexAd)ad);
            }
        }
    }

    /**
     * Clears the previous web view and all children before building a new container, so only one
     * creative is visible at a time. The view's size comes from the ad's width and height in dip,
     * converted to pixels.
     */
    private View createComplexView(final ComplexAd ad) {
        contentLayout.setVisibility(View.VISIBLE);
        clearWebView();
        contentLayout.removeAllViews();
        VPLog.v(TAG, "createInterstitialView clean ");

        final RelativeLayout contentContainer = new RelativeLayout(this);
        contentLayout.addView(contentContainer, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // A click opens the ad's click-through and consumes the event. A close advances the queue,
        // and block changes are saved to preferences.
        mraidViewListener = new MraidViewListener() {
            @Override
            public void onShowVideoView(VideoView control) {

            }

            @Override
            public void onHideVideoView() {

            }

            @Override
            public void onShowStatus() {
                VPLog.v(TAG, "onShowStatus ");
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideClickEvent(MotionEvent event) {
                VastUtils.openClickThrough(VPVastActivity.this, ad);
                return true;
            }

            @Override
            public void onCloseStatus() {
                VPLog.v(TAG, "onCloseStatus ");
                executeClose();
            }

            @Override
            public void onBlockChanged(Target target, String placement, boolean block, String transId) {
                VPLog.v(TAG, "onBlockChanged ");
                PreferenceHelper.saveBlockSetting(target.toString(), placement, block, transId);
            }
        };

        String html = Impression.generateHtml(ad);
        this.mraidView = new MraidView(getCore(), this, getPlacement(), 0, mraidViewListener);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.width = DipUtils.convertDipToPixel(ad.width);
        rp.height = DipUtils.convertDipToPixel(ad.height);
        // -1 equals RelativeLayout.TRUE, which turns the centring rule on.
        rp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        contentContainer.addView(mraidView, rp);

        mraidView.loadAdHtml(html);

        // The CreativeView tracking event is sent once the HTML has been handed to the view for
        // loading.
        VastUtils.sendTrackingEvent(this, ad, Tracking.Event.CreativeView);

        return contentLayout;
    }


    /**
     * The video plays in a separate activity. Abort, cancel and completion each call executeClose,
     * so the queue advances whatever the outcome.
     */
    private void createLinearView(LinearAd ad) {
        videoAdListener = new VideoAdListener() {
            @Override
            public void onAborted(String contentsId, int httpStatus, int errorCode) {
                VPLog.v(TAG, "onAborted ");
                executeClose();
            }

            @Override
            public void onCanceled(String contentsId, Activity activity, int reason) {
                VPLog.v(TAG, "onCanceled ");
                executeClose();
            }

            @Override
            public void onCompletedWatching(String contentsId, String url) {
                VPLog.v(TAG, "onCompletedWatching ");
                executeClose();
            }
        };

        final Activity activity = this;
        VPVideoActivity.invoke(activity, (LinearAd)ad, false, false, false, videoAdListener);
    }

    /**
     * Clears the queue first, so a new intent replaces the creatives instead of appending to them.
     * A missing or negative index leaves the queue empty. For example, VideoAds holding 2 and 1
     * ordered ads give three creatives in that order.
     */
    private void generateAdList(Intent intent) {
        adList.clear();
        

        int metadataIndex = intent.getExtras().getInt(PARAM_METADATA_INDEX, -1);
        if (metadataIndex >= 0) {
            vastObject = (Vast)ActivityMetadataManager.getMetadata(this.getClass(), metadataIndex);

            if (vastObject != null) {
                for (VideoAd videoAd : vastObject.adList) {
                    for (Creative ad : videoAd.orderedAds) {
                        adList.add(ad);
                    }
                }
            }
        }
    }


    /**
     * Returns null instead of throwing when position is past the end of the queue.
     */
    private Creative getAd(int position) {
        VPLog.v(TAG, "getAd("+position+")");
        if (adList.size() <= position) {
            return null;
        } else {
            return adList.get(position);
        }
    }

    private ElbeLorCore getCore() {
        return ElbeLor.getInstance().getCore();
    }
    
    private String getPlacement() {
    	return vastObject != null ? vastObject.placement : null;
    }

    /**
     * Does nothing on an empty queue.
     */
    private void shiftAd() {
        if (!adList.isEmpty()) {
            adList.remove(0);
        };
    }

    /**
     * SINGLE_TOP with CLEAR_TOP means a running instance at the top gets the new ads through
     * onNewIntent rather than a second instance being started. The placement is written onto the
     * Vast object before it is stored.
     */
    public static void invoke(Context context, String placement, Vast vastObject) {
        Intent intent = new Intent(context, VPVastActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        vastObject.placement = placement;
        intent.putExtra(PARAM_METADATA_INDEX, ActivityMetadataManager.putMetadata(VPVastActivity.class, vastObject));
        context.startActivity(intent);
    }

    /**
     * With a queue of [A, B], the first call removes A and shows B, and the second call removes B
     * and finishes.
     */
    public void executeClose() {
        shiftAd();
        if (!adList.isEmpty()) {
            VPLog.v(TAG, "executeClose show next");
            createAdView(getAd(0));
        } else {
            VPLog.v(TAG, "executeClose");
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 0 means no enter animation; the leaving activity fades out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the remaining creatives instead of leaving at once.
        executeClose();
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        generateAdList(getIntent());
        // Must come before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        VPLog.v(TAG, "onCreate");
        contentLayout = new RelativeLayout(this);

        // Alpha 0x99 is about 60 percent opaque black behind the creative.
        contentLayout.setBackgroundColor(Color.parseColor("#99000000"));
        setContentView(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        createAdView(getAd(0));
    }

    @Override
    protected void onDestroy() {
        VPLog.v(TAG, "onDestroy");
        clearWebView();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Memory is freed only on versions below KitKat.
        if (mraidView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mraidView.freeMemory();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        generateAdList(intent);
        // Only a complex head creative clears the previous web view, inside createComplexView.
        createAdView(getAd(0));
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
        if (mraidView != null) {
            // Below Honeycomb, onPause is reached by reflection. pauseTimers pauses timers for all
            // WebViews in the process, not just this one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mraidView.onPause();
            } else {
                SdkUtils.invokeMethod(MraidView.class, mraidView, "onPause");
            }
            mraidView.pauseTimers();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (mraidView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mraidView.onResume();
            } else {
                SdkUtils.invokeMethod(MraidView.class, mraidView, "onResume");
            }
            mraidView.resumeTimers();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop are forwarded so the SDK sees when this activity becomes visible and
        // hidden.
        ElbeLor.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ElbeLor.getInstance().onStop(this);
    }
}
