package com.daldato.outerads.ad.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldato.outerads.AdPlacements;
import com.daldato.outerads.ad.interstitial.InterstitialAdManager;
import com.duapps.ad.DuNativeAd;

/**
 * 弹出位广告管理类
 */
public class PopupAdManager {
    /**
     * Lazily created process-wide singleton. It holds only the application context, so no activity
     * is retained.
     */
    private static PopupAdManager instance;
    private Context context;
    private Handler handler;
    private DuNativeAd nativeAd;
    private String sourceTag;

    private PopupAdManager(Context context) {
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked creation: only the first caller's context is ever used.
     */
    public static PopupAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new PopupAdManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Loads the popup placement's ad in place of the one held; PopupAdActivity shows it once it
     * has arrived. The source tag names who asked, for the stats.
     */
    public void load(String sourceTag) {
        release();
        this.sourceTag = sourceTag;
        nativeAd = new DuNativeAd(context, AdPlacements.POPUP_PID);
        nativeAd.load();
    }

    /**
     * The listener is detached before destroy so no further callbacks reach a finished activity.
     * The reference is dropped, so the next popup finds no ad.
     */
    public void release() {
        if (nativeAd != null) {
            nativeAd.setMobulaAdListener(null);
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public DuNativeAd getNativeAd() {
        return nativeAd;
    }

    public String getSourceTag() {
        return sourceTag;
    }
}
