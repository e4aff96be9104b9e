/*
 * Full-screen activity that shows the native ad held in InterstitialHandler.nativeAd. onCreate
 * reads that static field and finishes at once when it or its ad data is null. Otherwise it sets
 * the layout, binds the views and fills them from the ad. onDestroy clears the field, so a later
 * launch finds no ad unless the caller sets a new one before starting this activity.
 */
package com.fennolor.ui.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennolor.vpn.util.Logger;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.List;

import vpn.netwalker.free.R;

public class InterstitialAdActivity extends Activity {

    protected TextView titleView;
    protected TextView descView;
    protected TextView ctaView;
    protected ImageView iconView;
    protected ImageView coverView;
    private ImageView shadowView;

    /**
     * The ad data taken from the DU wrapper. It is set only in onCreate, before populateAd runs.
     */
    private NativeAd nativeAd;

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.ad_title);
        descView = (TextView) findViewById(R.id.ad_desc);
        iconView = (ImageView) findViewById(R.id.ad_icon);
        ctaView = (TextView) findViewById(R.id.ad_dl);
        coverView = (ImageView) findViewById(R.id.ad_image);
        shadowView = (ImageView) findViewById(R.id.ad_image_shadow);
    }

    private void populateAd() {
        titleView.setText(nativeAd.getAdTitle());
        ctaView.setText(nativeAd.getAdCallToAction());
        descView.setText(nativeAd.getAdBody());
        // The icon shows a placeholder while loading, and the cover URL is loaded into both the
        // cover and the shadow view.
        Glide.with(this).load(nativeAd.getAdIconUrl()).placeholder(R.drawable.native_ad_default).into(iconView);
        Glide.with(this).load(nativeAd.getAdCoverImageUrl()).into(coverView);
        Glide.with(this).load(nativeAd.getAdCoverImageUrl()).into(shadowView);
        // The cover and shadow images are not in this list, so taps on them are not registered as
        // ad clicks. ctaView serves as both the main view and one of the clickables.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(iconView);
        clickableViews.add(titleView);
        clickableViews.add(descView);
        clickableViews.add(ctaView);
        nativeAd.registerViewForInteraction(ctaView, clickableViews);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so the window is configured
        // before the layout is chosen below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DuNativeAd duNativeAd = InterstitialHandler.nativeAd;
        Logger.log("ad", "InterstitialAdActivity : nativeAd  >> " + duNativeAd);
        if (duNativeAd != null) {
            nativeAd = duNativeAd.getDuAdData();
            Logger.log("ad", "InterstitialAdActivity : mAdData  >> " + nativeAd);
            if (nativeAd != null) {
                setContentView(R.layout.activity_dl_interstitial_ad);
                bindViews();
                populateAd();
            } else {
                // Finishing without setting a layout means bindViews and populateAd never run
                // without ad data.
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs both after a shown ad and after an early finish, so the static reference is
        // released either way.
        InterstitialHandler.nativeAd = null;
    }
}
