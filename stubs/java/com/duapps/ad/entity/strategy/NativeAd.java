// Stand-in for the DU ad SDK's ad data (no registry serves the SDK); not that SDK. It holds one
// ad from stubs/server/data/duads.json: title, shortDesc, callToAction, iconUrl, imageUrl
// (names relative to the backend replacement, such as "files/x.png", are made absolute),
// adChannelType, sourceType.
package com.duapps.ad.entity.strategy;

import android.view.View;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuNativeAd;

import org.json.JSONObject;

import java.util.List;

public class NativeAd {
    private final DuNativeAd owner;
    private final JSONObject json;
    private final String base;
    private DuAdDataCallBack callback;

    public NativeAd(DuNativeAd owner, JSONObject json, String base) {
        this.owner = owner;
        this.json = json;
        this.base = base;
    }

    public String getAdTitle() {
        return json.optString("title", null);
    }

    public String getAdBody() {
        return json.optString("shortDesc", null);
    }

    public String getAdCallToAction() {
        return json.optString("callToAction", null);
    }

    public String getAdIconUrl() {
        return url("iconUrl");
    }

    public String getAdCoverImageUrl() {
        return url("imageUrl");
    }

    public int getAdChannelType() {
        return json.optInt("adChannelType", -1);
    }

    public String getSourceType() {
        return json.optString("sourceType", "dl");
    }

    /** The AdMob format of a wrapped AdMob ad: 1 install, 0 content; -1 for any other ad. */
    public int getAdmobAdType() {
        return -1;
    }

    /** The other network's own ad object; this stand-in carries none. */
    public Object getRealData() {
        return null;
    }

    public void setMobulaAdListener(DuAdDataCallBack callback) {
        this.callback = callback;
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, null);
    }

    /** Clicks on the view and the listed views report to this ad's callback and its DuNativeAd's listener. */
    public void registerViewForInteraction(View view, List<View> views) {
        View.OnClickListener click = v -> {
            if (callback != null) {
                callback.onAdClick();
            }
            if (owner != null) {
                owner.reportClick();
            }
        };
        if (view != null) {
            view.setOnClickListener(click);
        }
        if (views != null) {
            for (View v : views) {
                v.setOnClickListener(click);
            }
        }
    }

    private String url(String key) {
        String url = json.optString(key, null);
        return url == null || url.contains("://") || base == null ? url : base + url;
    }
}
