/*
 * Singleton that loads native ads for three placement lists (type 0 main, 1 exit, 3 result) and
 * caches loaded ads by placement id. init sets up the ad SDKs, requests the remote switch config
 * and preloads each of the three types. preloadAd fills the cache through CacheAdListener and
 * moves to the next id of the list on each error. loadAdWithRetry and fetchExitAd first hand out
 * an unexpired cached ad, remove it, and then preload so the slot refills. On a cache miss,
 * loadAdWithRetry loads directly through LoadAdListener.
 */
package com.fennolor.ui.ad;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.adslibs.ganker.GankerAds;
import com.fennolor.ui.MainApplication;
import com.fennolor.ui.commerce.channel.UserTypeManager;
import com.fennolor.ui.network.ServerConfig;
import com.fennolor.vpn.util.Logger;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.admob.NativeAdAMWrapper;
import com.duapps.ad.admob1.NativeAdAM1Wrapper;
import com.duapps.ad.adx.NativeAdAdxWrapper;
import com.duapps.ad.base.DuAdNetwork;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdManager {
    /**
     * Created eagerly when the class loads; getInstance returns this one object.
     */
    private static AdManager instance = new AdManager();
    /**
     * enabled gates init and loadAdWithRetry, while loadEnabled gates only preloadAd. Both start
     * true and nothing shown changes them.
     */
    private static boolean enabled = true;
    private static boolean loadEnabled = true;
    List<AdCallback> listeners = new ArrayList<>();
    /**
     * Maps a placement id to the loaded ad and its load time. Entries are removed when handed out,
     * and a successful preload overwrites a stale one.
     */
    SparseArray<CachedAd> cache = new SparseArray<>();
    /**
     * Each array lists placement ids in retry order, and the retry argument indexes into it. With
     * one id per list, a single failed attempt exhausts the list.
     */
    private int[] mainAdIds = {150872};
    public static int[] splashAdIds = {151004};
    private int[] exitAdIds = {150996};
    private int[] resultAdIds = {151000};

    public static AdManager getInstance() {
        return instance;
    }

    // Loads the placement at the given index into the cache unless a fresh ad is already cached.
    void preloadAd(final int type, final int retry) {
        if (!loadEnabled)
            return;

        int[] array = null;
        switch (type) {
            case 0:
                array = mainAdIds;
                break;
            case 1:
                array = exitAdIds;
                break;
            case 3:
                array = resultAdIds;
                break;
            // Type 2 and any other type return without loading, which also ends any retry chain
            // for them.
            default:
                return;
        }

        // Ends the chain started by CacheAdListener.onError. With one id, retry 1 returns here.
        if (retry >= array.length)
            return;

        int id = array[retry];
        final CachedAd cached = cache.get(id);
        // An expired entry is not removed here; a successful load replaces it through cache.put.
        if (cached != null && !cached.isExpired()) {
            return;
        }
        Context context = MainApplication.getInstance().getApplicationContext();
        DuNativeAd nativeAd = new DuNativeAd(context, id, 1);
        final long startTime = System.currentTimeMillis();
        // The listener carries type, retry and id. On success it stores the ad under id; on error
        // it calls back with retry + 1.
        nativeAd.setMobulaAdListener(new CacheAdListener(this, context, type, retry, startTime, id));
        nativeAd.load();
    }

    // Hands out a fresh cached ad if there is one, otherwise tries the placements in order.
    final void loadAdWithRetry(final int type, final int retry, AdCallback callback) {
        // A null callback or disabled ads return without calling the callback at all, so the
        // caller gets neither onAdReady nor onAdFailed.
        if (callback == null)
            return;

        if (!enabled)
            return;

        int[] array = null;
        switch (type) {
            case 0:
                array = mainAdIds;
                break;
            case 1:
                array = exitAdIds;
                break;
            case 3:
                array = resultAdIds;
                break;
        }

        // Types other than 0, 1 and 3 leave array null and end here without a callback.
        if (array == null)
            return;

        // Ids are checked in list order. A cached entry is removed even when expired, so stale ads
        // are dropped and the scan moves on to the next id.
        if (cache.size() > 0) {
            for (int id : array){
                CachedAd cached = cache.get(id);
                if (cached != null) {
                    cache.remove(id);
                    if (!cached.isExpired()) {
                        callback.onAdReady(cached.ad);
                        // Refills the consumed slot, starting from the first id of the list.
                        preloadAd(type, 0);
                        return;
                    }
                }
            }
        }
        // Reached on a miss at retry 0, or after LoadAdListener.onError has incremented retry. For
        // example, with one main id a failed load calls back with retry 1, and onAdFailed fires
        // here.
        if (retry >= array.length) {
            callback.onAdFailed();
        } else {
            int id = array[retry];
            Context context = MainApplication.getInstance().getApplicationContext();
            long startTime = System.currentTimeMillis();
            DuNativeAd nativeAd = new DuNativeAd(context, id, 1);
            // A direct load goes to the caller instead of the cache; on success LoadAdListener
            // also starts a preload.
            nativeAd.setMobulaAdListener(new LoadAdListener(this, type, retry, callback, startTime, context));
            nativeAd.load();
        }
    }

    private void fetchOuterAds() {
        // OkHttp sends the request asynchronously, so AdConfigCallback may apply the config after
        // preloadAll has already started loads.
        Request request = new Request.Builder().url(ServerConfig.switchUrl)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new AdConfigCallback(this));
    }

    private void preloadAll() {
        preloadAd(0, 0);
        preloadAd(1, 0);
        preloadAd(3, 0);
    }

    public void loadAd(final int type, AdCallback callback) {
        loadAdWithRetry(type, 0, callback);
    }

    /**
     * Wraps the caller's asset views in a Google native ad view that matches the ad's admob type,
     * where 1 is install and 0 is content. It then adds that wrapper to parent and registers the
     * DU ad for interaction.
     */
    public void registerAdViews(Context context, View headlineView, View logoView, View bodyView, View adImageView, View callToActionView, final DuNativeAd nativeAd, View bannerLayout, ViewGroup parent) {
        try {
            NativeAppInstallAdView nativeAppInstallAdView = null;
            NativeContentAdView nativeContentAdView = null;
            // For admob types other than 0 and 1, no wrapper view is created and nothing is added
            // to parent.
            int admobChoiceType = nativeAd.getDuAdData().getAdmobAdType();
            if (admobChoiceType == 1) {
                nativeAppInstallAdView = new NativeAppInstallAdView(context);
                nativeAppInstallAdView.setHeadlineView(headlineView);
                nativeAppInstallAdView.setIconView(logoView);
                nativeAppInstallAdView.setBodyView(bodyView);
                nativeAppInstallAdView.setImageView(adImageView);
                nativeAppInstallAdView.setCallToActionView(callToActionView);
                // bannerLayout becomes a child of the wrapper, so it must not already have a
                // parent when passed in.
                nativeAppInstallAdView.addView(bannerLayout);
            } else if (admobChoiceType == 0) {
                nativeContentAdView = new NativeContentAdView(context);
                nativeContentAdView.setHeadlineView(headlineView);
                nativeContentAdView.setLogoView(logoView);
                nativeContentAdView.setBodyView(bodyView);
                nativeContentAdView.setImageView(adImageView);
                nativeContentAdView.setCallToActionView(callToActionView);
                nativeContentAdView.addView(bannerLayout);
            }

            // Channel types 4, 8 and 13 select the wrapper class that holds the Google ad. Only
            // the reference matching the data's runtime class is set.
            int channelType = nativeAd.getAdChannelType();
            NativeAdAMWrapper amWrapper = null;
            NativeAdAM1Wrapper am1Wrapper = null;
            NativeAdAdxWrapper adxWrapper = null;
            if (nativeAd.getDuAdData() instanceof NativeAdAMWrapper) {
                amWrapper = (NativeAdAMWrapper) nativeAd.getDuAdData();
            } else if (nativeAd.getDuAdData() instanceof NativeAdAM1Wrapper) {
                am1Wrapper = (NativeAdAM1Wrapper) nativeAd.getDuAdData();
            } else if (nativeAd.getDuAdData() instanceof NativeAdAdxWrapper) {
                adxWrapper = (NativeAdAdxWrapper) nativeAd.getDuAdData();
            }

            if (admobChoiceType == 1) {
                if (channelType == 4 && nativeAppInstallAdView != null && amWrapper.isInstallAd()) {
                    nativeAppInstallAdView.setNativeAd(amWrapper.getAdmobNativeAd().mNativeAppInstallAd);
                } else if (channelType == 8 && nativeAppInstallAdView != null && am1Wrapper.isInstallAd()) {
                    nativeAppInstallAdView.setNativeAd(am1Wrapper.getAdmobNativeAd().mNativeAppInstallAd);
                } else if (channelType == 13 && nativeAppInstallAdView != null && adxWrapper.isInstallAd()) {
                    nativeAppInstallAdView.setNativeAd(adxWrapper.getAdxNativeAd().mNativeAppInstallAd);
                }
                if (nativeAppInstallAdView != null) {
                    Log.d("ad", "registerInstallAdView:");
                    // The wrapper is added to parent even when no channel branch matched and
                    // setNativeAd was skipped.
                    parent.addView(nativeAppInstallAdView);
                    nativeAd.registerViewForInteraction(null);
                }
            } else if (admobChoiceType == 0) {
                if (channelType == 4 && nativeContentAdView != null && amWrapper.isContentAd()) {
                    nativeContentAdView.setNativeAd(amWrapper.getAdmobNativeAd().mNativeContentAd);
                } else if (channelType == 8 && nativeContentAdView != null && am1Wrapper.isContentAd()) {
                    nativeContentAdView.setNativeAd(am1Wrapper.getAdmobNativeAd().mNativeContentAd);
                } else if (channelType == 13 && nativeContentAdView != null && adxWrapper.isContentAd()) {
                    nativeContentAdView.setNativeAd(adxWrapper.getAdxNativeAd().mNativeContentAd);
                }
                if (nativeContentAdView != null) {
                    Log.d("ad", "registerContentAdView:");
                    parent.addView(nativeContentAdView);
                    nativeAd.registerViewForInteraction(null);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; views added before the failing step stay in
            // parent.
            e.printStackTrace();
        }
    }

    /**
     * Duplicate registrations are ignored. Registered listeners hear clicks through
     * CacheAdListener.onClick on ads that were preloaded into the cache.
     */
    public void addListener(AdCallback callback) {
        if (!listeners.contains(callback))
            listeners.add(callback);
    }


    /**
     * Must run before any load. It initializes the Google Mobile Ads SDK, the DU network with the
     * license from AdLicenseReader, and GankerAds, then requests the outer-ads config and preloads
     * types 0, 1 and 3.
     */
    public void init() {
        if (!enabled)
            return;
        Context context = MainApplication.getInstance().getApplicationContext();
        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");

        DuAdNetwork.init(context, AdLicenseReader.readLicense());
        DuAdNetwork.setEnvironment("prod");
        GankerAds.init(context);

        if (!UserTypeManager.getInstance().isUserBuy()) {
        }

        fetchOuterAds();
        preloadAll();
    }


    public void removeListener(AdCallback callback) {
        listeners.remove(callback);
    }

    /**
     * Unlike loadAd, this starts no direct load. When no fresh cached exit ad exists, adCallback
     * is not called at all, and only the preload below runs.
     */
    public void fetchExitAd(final AdCallback adCallback) {
        Logger.log("ad", "getExitNativeAd");
        if (cache.size() > 0) {
            for (int id : exitAdIds){
                CachedAd cached = cache.get(id);
                if (cached != null) {
                    Logger.log("ad", "getExitNativeAd : has ad");
                    // An expired entry stays in the cache here until a successful preload
                    // overwrites it.
                    if (!cached.isExpired()) {
                        Logger.log("ad", "getExitNativeAd : is not overdue");
                        DuNativeAd nativeAd = cached.ad;
                        // Replacing the CacheAdListener routes clicks on this ad to this caller
                        // instead of the shared listeners.
                        nativeAd.setMobulaAdListener(new ExitAdListener(this, adCallback));
                        Logger.log("ad", "getExitNativeAd ad success");
                        adCallback.onAdReady(nativeAd);

                        // The entry is removed only after onAdReady returns. The break stops at
                        // the first fresh ad.
                        cache.remove(id);
                        break;
                    }
                }
            }
        }
        // Runs whether or not an ad was handed out, and loads nothing while the first exit id
        // still holds a fresh ad.
        preloadAd(1, 0);
    }
}
