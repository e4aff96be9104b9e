package com.daldato.outerads.ad.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
     * The listener is detached before destroy so no further callbacks reach a finished activity.
     * The reference is kept, so getNativeAd still returns the destroyed object.
     */
    public void release() {
        if (nativeAd != null) {
            nativeAd.setMobulaAdListener(null);
            nativeAd.destroy();
        }
    }

    public DuNativeAd getNativeAd() {
        return nativeAd;
    }

    public String getSourceTag() {
        return sourceTag;
    }
}
