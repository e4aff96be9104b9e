/*
 * Receives the outcome of the exit-dialog ad request and fills the views that
 * DialogBuilder.loadAdInto prepared. On success it makes the slot visible, loads the two images
 * with Glide and sets the title and short description. It then registers the ad in one of two ways
 * depending on its channel type, and logs which way was taken. On failure it hides the slot and
 * logs that; a click gets no handling here.
 */
package com.fennolor.ui.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennolor.ui.ad.AdCallback;
import com.fennolor.ui.ad.AdManager;
import com.fennolor.ui.analytics.AnalyticsTracker;
import com.fennolor.vpn.util.Logger;
import com.duapps.ad.DuNativeAd;

class NativeAdListener implements AdCallback {
    /**
     * Used only for its context, which must be an Activity.
     */
    final DialogBuilder builder;
    final ViewGroup container;
    final ImageView hdImage;
    final ImageView iconImage;
    final TextView titleView;
    final TextView subtitleView;
    final Button downloadButton;
    /**
     * The inflated ad layout, not yet attached. It is added to container only for channel types
     * other than 4; type 4 hands it to registerAdViews.
     */
    final View adView;

    NativeAdListener(DialogBuilder dialogBuilder, ViewGroup adLayout, ImageView nativeAdHd, ImageView nativeAdIcon, TextView adTitle,
                              TextView adSubtitle, Button adBtn, View adContentView) {
        builder = dialogBuilder;
        container=adLayout;
        hdImage=nativeAdHd;
        iconImage=nativeAdIcon;
        titleView=adTitle;
        subtitleView= adSubtitle;
        downloadButton= adBtn;
        adView=adContentView;

    }

    @Override
    public void onAdReady(DuNativeAd duNativeAd) {
          Activity activity=(Activity) builder.context;
          // Skips all view and Glide work once the activity is finishing.
          if(activity!=null&&!activity.isFinishing()){
              container.setVisibility(View.VISIBLE);
              // Both Glide loads are bound to the builder's context.
              Glide.with(builder.context).load(duNativeAd.getImageUrl()).into(hdImage);
              Glide.with(builder.context).load(duNativeAd.getIconUrl()).into(iconImage);
              titleView.setText(duNativeAd.getTitle());
              subtitleView.setText(duNativeAd.getShortDesc());

              // Channel type 4 is rendered by AdManager.registerAdViews. Any other type is added to
              // the slot here and registered for interaction on the whole container.
              if(duNativeAd.getAdChannelType()== 4){
                  Logger.debug ("ad", "exit Ad : am");
                  AdManager.getInstance().registerAdViews(builder.context, titleView, iconImage, subtitleView, hdImage, downloadButton,
                          duNativeAd, adView, container);
                  AnalyticsTracker.logEvent("ad", "showsexit_am");
              }else{

                  Logger.debug ("ad", "exit Ad : dl");
                  container.addView(adView);
                  duNativeAd.registerViewForInteraction(container);
                  AnalyticsTracker.logEvent("ad", "showsexit_dl");
              }
          }
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailed() {
        // The slot stays hidden, and no retry is made from here.
        container.setVisibility(View.GONE);
        AnalyticsTracker.logEvent("ad", "exit_fail");
    }
}
