/*
 * Fills the inflated splash ad layout with a loaded native ad on the UI thread. It first cancels
 * the splash's delayed message, so the splash timer is stopped while the ad shows. It then binds
 * the image, icon, title and short text and registers the views for clicks in one of two ways,
 * depending on the ad channel type. Finally it logs an analytics event and calls
 * SplashActivity.onAdShown.
 */
package com.fennolor.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennolor.ui.ad.AdManager;
import com.fennolor.ui.analytics.AnalyticsTracker;
import com.fennolor.vpn.widget.FlashDownloadButton;
import com.duapps.ad.DuNativeAd;

import vpn.netwalker.free.R;

class NativeAdShowTask implements Runnable {
    final SplashActivity activity;
    final View view;
    final DuNativeAd ad;

    NativeAdShowTask(SplashActivity activity, View view, DuNativeAd ad) {
        this.activity = activity;
        this.view = view;
        this.ad = ad;
    }

    @Override
    public void run() {
        // Cancels message 0, which SplashActivity.initViews queued with a 3-second delay.
        activity.timeoutHandler.removeMessages(0);
        activity.runOnUiThread(new CloseButtonShowTask(this));
        ImageView adHeadImg = (ImageView) view.findViewById(R.id.native_ad_hd);
        ImageView adIcon = (ImageView) view.findViewById(R.id.native_ad_icon);
        TextView adTitle = (TextView) view.findViewById(R.id.ad_title);
        TextView adShortText = (TextView) view.findViewById(R.id.ad_subtitle);

        View adButton = view.findViewById(R.id.ad_download);

        // Glide shows the default drawable until the ad image loads.
        Glide.with(activity).load(ad.getImageUrl()).placeholder(R.drawable.native_ad_default).into(adHeadImg);
        Glide.with(activity).load(ad.getIconUrl()).into(adIcon);
        adTitle.setText(ad.getTitle());
        adShortText.setText(ad.getShortDesc());
        activity.downloadButton = (FlashDownloadButton) activity.findViewById(R.id.ad_download);

        // 判断是否为admob的广告
        if (ad.getAdChannelType() == 4) {
            Log.e("fan", "Admob");
            AdManager.getInstance().registerAdViews(activity, adTitle, adIcon, adShortText,
                    adHeadImg, adButton, ad, view, activity.adContainer);
            AnalyticsTracker.logEvent("ad", "showsplash_am");
        } else {
            Log.e("fan", "DL");
            activity.adContainer.addView(view);
            //API的注册函数
            ad.registerViewForInteraction(activity.adContainer);
            AnalyticsTracker.logEvent("ad", "showsplash_dl");
        }
        // onAdShown posts SplashAdShownTask to the UI thread.
        activity.onAdShown();
    }
}
