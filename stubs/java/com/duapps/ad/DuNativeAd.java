// Stand-in for the DU ad SDK, which no registry serves: not that SDK, and no ad service. load()
// fetches the ad for the placement id from the local backend replacement (GET
// <netwalker.api>duad?pid=ID, data from stubs/server/data/duads.json) off the main thread and
// answers onAdLoaded or onError on the main thread; it needs and checks no licence key.
package com.duapps.ad;

import android.content.Context;
import android.view.View;

import com.duapps.ad.entity.strategy.NativeAd;

import org.json.JSONObject;

import standin.StandIn;

public class DuNativeAd {
    private final int pid;
    private DuAdListener listener;
    private NativeAd data;
    private boolean destroyed;

    public DuNativeAd(Context context, int pid) {
        this.pid = pid;
    }

    public DuNativeAd(Context context, int pid, int cacheSize) {
        this(context, pid);
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String api = StandIn.api();
        StandIn.background(() -> {
            NativeAd ad = null;
            AdError error;
            try {
                if (api == null) {
                    throw new java.io.IOException("netwalker.api is unset");
                }
                JSONObject json = new JSONObject(StandIn.get(api + "duad?pid=" + pid));
                JSONObject item = json.optJSONObject("data");
                if ("0".equals(json.optString("code")) && item != null) {
                    ad = new NativeAd(this, item, api);
                }
                error = new AdError(AdError.NO_FILL_ERROR_CODE, "no fill for placement " + pid);
            } catch (Exception e) {
                error = new AdError(AdError.NETWORK_ERROR_CODE, "network error: " + e.getMessage());
            }
            final NativeAd loaded = ad;
            final AdError failure = error;
            StandIn.main(() -> deliver(loaded, failure));
        });
    }

    private void deliver(NativeAd loaded, AdError failure) {
        if (destroyed) {
            return;
        }
        if (loaded != null) {
            data = loaded;
        }
        if (listener != null && loaded != null) {
            listener.onAdLoaded(this);
        } else if (listener != null) {
            listener.onError(this, failure);
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /** The loaded ad, or null before a load succeeds. */
    public NativeAd getDuAdData() {
        return data;
    }

    /** Called by the ad's registered views when clicked. */
    public void reportClick() {
        if (listener != null) {
            listener.onClick(this);
        }
    }

    /** A click on the view reports onClick. */
    public void registerViewForInteraction(View view) {
        if (data != null) {
            data.registerViewForInteraction(view);
        }
    }

    public String getTitle() {
        return data == null ? null : data.getAdTitle();
    }

    public String getShortDesc() {
        return data == null ? null : data.getAdBody();
    }

    public String getIconUrl() {
        return data == null ? null : data.getAdIconUrl();
    }

    public String getImageUrl() {
        return data == null ? null : data.getAdCoverImageUrl();
    }

    public int getAdChannelType() {
        return data == null ? -1 : data.getAdChannelType();
    }
}
