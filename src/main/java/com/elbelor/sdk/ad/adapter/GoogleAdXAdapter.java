/*
 * Serves Google Mobile Ads interstitials and banners for passback items, and falls back to the
 * next items in the list when a load fails. Interstitials live in a map keyed by original
 * placement from creation until load failure or close. cacheInterstitial loads one for a later
 * show, openInterstitial loads one and shows it at once, and hasCachedInterstitial checks whether
 * it is ready. Banner requests hold a weak reference to the requesting Context, so a Context has
 * at most one held banner; the hold ends on load failure, close or representer destroy. Public
 * entry points re-post themselves to the main looper when called off it.
 */
package com.elbelor.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elbelor.sdk.AdContainer;
import com.elbelor.sdk.Error;
import com.elbelor.sdk.ElbeLor;
import com.elbelor.sdk.VPAdView;
import com.elbelor.sdk.ad.Ad;
import com.elbelor.sdk.ad.AdRequestOptions;
import com.elbelor.sdk.ad.AdViewRepresenter;
import com.elbelor.sdk.util.SdkUtils;
import com.elbelor.sdk.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoogleAdXAdapter extends AdAdapter {
    /**
     * One InterstitialAd per original placement. Entries are added before loading and removed by
     * cleanUp, so an entry means a load is pending or an ad is ready or showing.
     */
    private Map<String, InterstitialAd> interstitialAdMap = new HashMap<>();
    /**
     * Weak references keep the hold list from retaining Contexts. Entries are compared by
     * identity, not by equals.
     */
    private List<WeakReference<Context>> bannerContextList = new ArrayList<>();

    /**
     * Linear identity search. A cleared reference yields null, so a null argument matches any
     * cleared entry.
     */
    private boolean existsHoldedBannerContext(Context context) {
        boolean found = false;
        for (WeakReference<Context> contextRef : bannerContextList) {
            Context value = contextRef.get();
            if (value == context) {
                found = true;
                break;
            }
        }
        return found;
    }

    private void addHoldedBannerContext(Context context) {
        bannerContextList.add(new WeakReference<>(context));
    }

    /**
     * Removes only the first matching entry. Breaking right after remove stops the for-each
     * iterator, which could otherwise throw ConcurrentModificationException on its next step.
     */
    final void removeHoldedBannerContext(Context context) {
        for (WeakReference<Context> contextRef : bannerContextList) {
            Context heldContext = contextRef.get();
            if (heldContext == context) {
                bannerContextList.remove(contextRef);
                break;
            }
        }
    }

    /**
     * Dropping the entry makes hasCachedInterstitial return false. It also lets the next
     * cacheInterstitial or openInterstitial for this placement create a fresh InterstitialAd.
     */
    final void cleanUp(String originalPlacement) {
        interstitialAdMap.remove(originalPlacement);
    }

    @NonNull
    private AdRequest.Builder getDefaultAdRequestBuilder(final PassbackItem passbackItem) {
        AdRequest.Builder defaultBuilder = new AdRequest.Builder();
        Map<String, String> userInfo = ElbeLor.getUserInfo();
        if (userInfo != null) {
            String gender = userInfo.get(ElbeLor.KEY_USER_INFO_GENDER);
            if (StringUtils.isSameIgnoreCase(gender,"M")) {
                defaultBuilder.setGender(AdRequest.GENDER_MALE);
            } else if (StringUtils.isSameIgnoreCase(gender,"F")) {
                defaultBuilder.setGender(AdRequest.GENDER_FEMALE);
            } else {
                defaultBuilder.setGender(AdRequest.GENDER_UNKNOWN);
            }

            String birthday = userInfo.get(ElbeLor.KEY_USER_INFO_BIRTHDAY);
            // matches() needs the whole string to be digits. The greedy year group backtracks to
            // leave the last four digits, so "19851203" gives year 1985, month 12, day 3, and
            // "850101" gives year 85.
            if (StringUtils.isNotEmpty(birthday) && birthday.length() >= 6) {
                Pattern pattern = Pattern.compile("^(\\d+)(\\d{2})(\\d{2})");
                Matcher matcher = pattern.matcher(birthday);
                if (matcher.matches()) {
                    // A year group beyond int range makes parseInt throw NumberFormatException,
                    // which is not caught here. Out-of-range months or days are not rejected; the
                    // default lenient GregorianCalendar rolls them over, so month 13 becomes
                    // January of the next year.
                    int birthYear = Integer.parseInt(matcher.group(1));
                    int birthMonth = Integer.parseInt(matcher.group(2));
                    int birthDay = Integer.parseInt(matcher.group(3));
                    // GregorianCalendar months are zero-based
                    defaultBuilder.setBirthday(new GregorianCalendar(birthYear, birthMonth - 1, birthDay).getTime());
                }
            }
        }
        defaultBuilder.tagForChildDirectedTreatment(passbackItem.isChildrenDirected());
        return defaultBuilder;
    }

    @Override
    public void cacheInterstitial(final Activity activity, final PassbackItem item, @NonNull final List<PassbackItem> nextItems) {
        // Off the main thread the same call is re-posted to the main looper, so the map and the ad
        // objects are only touched there.
        if (!SdkUtils.isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    cacheInterstitial(activity, item, nextItems);
                }
            });
        } else {
            // The item's placement is the ad unit id sent to Google, while the original placement
            // keys the map and every app callback.
            final String adUnitId = item.getPlacement();
            final String originalPlacement = item.getOriginalPlacement();
            // A call for a placement that is already loading or loaded does nothing. An empty
            // placement always gets a new ad, which replaces the map entry under that key.
            if ((!StringUtils.isNotEmpty(originalPlacement)) || (!interstitialAdMap.containsKey(originalPlacement))) {
                InterstitialAd cachedInterstitialAd = new InterstitialAd(activity);
                interstitialAdMap.put(originalPlacement, cachedInterstitialAd);

                cachedInterstitialAd.setAdUnitId(adUnitId);
                cachedInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        // Registers this adapter with AdAdapterSelector under the original
                        // placement before telling the app. Exceptions from the app listener are
                        // swallowed.
                        AdAdapterSelector.getInstance().pushCachedInterstitialAdapter(originalPlacement, GoogleAdXAdapter.this);
                        final ElbeLor instance = ElbeLor.getInstance();
                        ElbeLor.ElbeLorListener listener = instance.getListener();
                        if (listener != null) {
                            try {
                                listener.onCachedInterstitial(instance, originalPlacement);
                            } catch (Exception e) {
                                // do nothing.
                            }
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdFailedToLoad(int reason) {
                        final ElbeLor instance = ElbeLor.getInstance();
                        ElbeLor.ElbeLorListener listener = instance.getListener();
                        if (listener != null) {
                            // With no next items, a no-fill reports the SDK's empty-interstitial
                            // message and any other code reports the raw reason; otherwise the
                            // next item is tried. All three branches, the fallback included, run
                            // only when an ElbeLor listener is set.
                            if (reason == AdRequest.ERROR_CODE_NO_FILL && nextItems.isEmpty()) {
                                try {
                                    listener.onFailedToCacheInterstitial(instance, originalPlacement, Error.ErrorCode.VPErrorTypeEmptyInterstitial.getErrorMessage());
                                } catch (Exception e) {
                                    //do nothing
                                }
                            } else if (nextItems.isEmpty()) {
                                try {
                                    listener.onFailedToCacheInterstitial(instance, originalPlacement, "Google AdX Error Code : " + reason);
                                } catch (Exception e) {
                                }
                            } else {
                                cacheInterstitialNext(activity, nextItems);
                            }
                        }
                        // Removed on every failure, so a later call can start a new load for this
                        // placement.
                        cleanUp(originalPlacement);
                    }

                    @Override
                    public void onAdClosed() {
                        final ElbeLor instance = ElbeLor.getInstance();
                        ElbeLor.ElbeLorListener listener = instance.getListener();
                        if (listener != null) {
                            try {
                                listener.onClosedInterstitial(instance, originalPlacement);
                            } catch (Exception e) {
                            }
                        }
                        // Closing also frees the placement, so the next cache or open call starts
                        // a new load.
                        cleanUp(originalPlacement);
                    }
                });

                AdRequest request = getDefaultAdRequestBuilder(item).build();
                cachedInterstitialAd.loadAd(request);
            }
        }
    }

    @Override
    public boolean hasCachedInterstitial(String originalPlacement) {
        // True only for a non-empty placement whose InterstitialAd has finished loading; a pending
        // load returns false.
        return StringUtils.isNotEmpty(originalPlacement) && interstitialAdMap.containsKey(originalPlacement) && interstitialAdMap.get(originalPlacement).isLoaded();
    }

    @Override
    public void openInterstitial(final Activity activity, final PassbackItem item, @NonNull final List<PassbackItem> nextItems) {
        if (!SdkUtils.isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    openInterstitial(activity, item, nextItems);
                }
            });
        } else {
            final String adUnitId = item.getPlacement();
            final String originalPlacement = item.getOriginalPlacement();
            // An existing entry is reused. If it has loaded it is shown; otherwise this call
            // returns and leaves the pending load as is, with no second request or callback.
            if (StringUtils.isNotEmpty(originalPlacement) && interstitialAdMap.containsKey(originalPlacement)) {
                InterstitialAd cachedOne = interstitialAdMap.get(originalPlacement);
                if (cachedOne != null) {
                    if (cachedOne.isLoaded()) {
                        cachedOne.show();
                    }
                    return;
                }
            }

            // With no usable entry, a new ad is stored under the placement, even an empty one, and
            // is shown as soon as it loads.
            final InterstitialAd targetAd = new InterstitialAd(activity);
            interstitialAdMap.put(originalPlacement, targetAd);

            targetAd.setAdUnitId(adUnitId);
            targetAd.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                    // The app is told the interstitial is ready before show() is called.
                    final ElbeLor instance = ElbeLor.getInstance();
                    ElbeLor.ElbeLorListener listener = instance.getListener();
                    if (listener != null) {
                        try {
                            listener.onReadyToOpenInterstitial(instance, originalPlacement);
                        } catch (Exception e) {
                        }
                    }
                    // show() is called straight from onAdLoaded, so the interstitial appears as
                    // soon as its load completes.
                    targetAd.show();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdFailedToLoad(int reason) {
                    final ElbeLor instance = ElbeLor.getInstance();
                    ElbeLor.ElbeLorListener listener = instance.getListener();
                    if (listener != null) {
                        // Same failure policy as caching. Final failures go to
                        // onFailedToOpenInterstitial; otherwise openInterstitialNext tries the
                        // remaining items, again only when an ElbeLor listener is set.
                        if (reason == AdRequest.ERROR_CODE_NO_FILL && nextItems.isEmpty()) {
                            try {
                                listener.onFailedToOpenInterstitial(instance, originalPlacement, Error.ErrorCode.VPErrorTypeEmptyInterstitial.getErrorMessage());
                            } catch (Exception e) {
                                //do nothing
                            }
                        } else if (nextItems.isEmpty()) {
                            try {
                                listener.onFailedToOpenInterstitial(instance, originalPlacement, "Google AdX Error Code : " + reason);
                            } catch (Exception e) {
                            }
                        } else {
                            openInterstitialNext(activity, nextItems);
                        }
                    }
                    // The entry is removed on every failure, so the next open for this placement
                    // creates a new ad.
                    cleanUp(originalPlacement);
                }

                @Override
                public void onAdClosed() {
                    final ElbeLor instance = ElbeLor.getInstance();
                    ElbeLor.ElbeLorListener listener = instance.getListener();
                    if (listener != null) {
                        try {
                            listener.onClosedInterstitial(instance, originalPlacement);
                        } catch (Exception e) {
                        }
                    }
                    cleanUp(originalPlacement);
                }
            });

            AdRequest request = getDefaultAdRequestBuilder(item).build();
            targetAd.loadAd(request);
        }
    }

    @Override
    public void requestAd(final AdRequestOptions options, final PassbackItem item, @NonNull final List<PassbackItem> nextItems) {
        if (!SdkUtils.isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    requestAd(options, item, nextItems);
                }
            });
        } else {
            // A Context that already holds a banner is not given a second one. The outcome is
            // posted rather than delivered inline, so the listener runs after requestAd returns.
            if (existsHoldedBannerContext(options.getContext())) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (nextItems.isEmpty()) {
                            com.elbelor.sdk.AdListener listener = options.getListener();
                            if (listener != null) {
                                listener.adNotFound();
                            }
                        } else {
                            requestAdNext(options, nextItems);
                        }
                    }
                });
            } else {
                // Held until the load fails, the banner is closed or its representer is destroyed.
                addHoldedBannerContext(options.getContext());

                AdSize holdingSize;
                // Standard sizes map to AdSize constants. Any other pair, for example 468 by 60,
                // becomes a custom AdSize of those dimensions.
                if (item.getEffectiveWidth() == 320 && item.getEffectiveHeight() == 50) {
                    holdingSize = AdSize.BANNER;
                } else if (item.getEffectiveWidth() == 320 && item.getEffectiveHeight() == 100) {
                    holdingSize = AdSize.LARGE_BANNER;
                } else if (item.getEffectiveWidth() == 300 && item.getEffectiveHeight() == 250) {
                    holdingSize = AdSize.MEDIUM_RECTANGLE;
                } else if (item.getEffectiveWidth() == 728 && item.getEffectiveHeight() == 90) {
                    holdingSize = AdSize.LEADERBOARD;
                } else {
                    holdingSize = new AdSize(item.getEffectiveWidth(), item.getEffectiveHeight());
                }

                // The Ad is keyed by the request placement, while the AdView uses the item's
                // placement as its ad unit id.
                final Ad ad = new Ad(options.getPlacement());
                final AdView adView = new AdView(options.getContext());
                adView.setAdSize(holdingSize);
                adView.setAdUnitId(item.getPlacement());
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        // Only a successful load hands the Ad to the app, wrapped in a
                        // single-element AdContainer.
                        com.elbelor.sdk.AdListener listener = options.getListener();
                        if (listener != null) {
                            List<Ad> adList = new ArrayList<Ad>();
                            adList.add(ad);
                            listener.adPrepared(new AdContainer(options.getPlacement(), adList));
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdFailedToLoad(int reason) {
                        // The hold is released first, so a fallback request for the same Context
                        // is not refused as a duplicate.
                        removeHoldedBannerContext(options.getContext());
                        // With no next items, both branches report adNotFound whatever the reason
                        // code.
                        if (reason == AdRequest.ERROR_CODE_NO_FILL && nextItems.isEmpty()) {
                            com.elbelor.sdk.AdListener listener = options.getListener();
                            if (listener != null) {
                                listener.adNotFound();
                            }
                        } else if (nextItems.isEmpty()) {
                            com.elbelor.sdk.AdListener listener = options.getListener();
                            if (listener != null) {
                                listener.adNotFound();
                            }
                        } else {
                            requestAdNext(options, nextItems);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the banner ends the hold and allows a new request from this
                        // Context.
                        removeHoldedBannerContext(options.getContext());
                    }
                });
                // The representer is attached before loadAd, so the Ad passed to adPrepared
                // already carries it.
                ad.setAdViewRepresenter(new AdViewRepresenter() {
                    // A weak reference keeps the representer from retaining the AdView. Once the
                    // view is collected, the size getters return 0 and the lifecycle calls do
                    // nothing.
                    private WeakReference<AdView> viewRef = new WeakReference<>(adView);
                    private VPAdView.Listener listener;

                    @Override
                    public VPAdView.Listener getAdViewListener() {
                        return listener;
                    }

                    // Releases the Context hold and destroys the view, then reports onClosed to
                    // the listener stored by addViewToParent, if any.
                    public void destroy() {
                        if (viewRef.get() != null) {
                            removeHoldedBannerContext(viewRef.get().getContext());
                            viewRef.get().destroy();
                        }
                        if (listener != null) {
                            listener.onClosed();
                        }
                    }

                    public void pause() {
                        if (viewRef.get() != null) {
                            viewRef.get().pause();
                        }
                    }

                    public void resume() {
                        if (viewRef.get() != null) {
                            viewRef.get().resume();
                        }
                    }

                    public int getWidth() {
                        // Reports the requested AdSize width rather than the measured view width.
                        return viewRef.get() != null ? viewRef.get().getAdSize().getWidth() : 0;
                    }

                    public int getHeight() {
                        return viewRef.get() != null ? viewRef.get().getAdSize().getHeight() : 0;
                    }

                    // Centres the view at wrap-content size and keeps the listener for destroy. It
                    // reports onLoaded even if the view was already collected and nothing was
                    // added.
                    public void addViewToParent(VPAdView target, VPAdView.Listener listener) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER;
                        if (viewRef.get() != null) {
                            target.addView(viewRef.get(), lp);
                        }
                        this.listener = listener;
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }

                });

                ad.setAdDimension(options.getDimension());

                // The request is built last, after the listener and the representer are set, so
                // the load callbacks find both in place.
                AdRequest request = getDefaultAdRequestBuilder(item).build();
                adView.loadAd(request);
            }
        }
    }
}
