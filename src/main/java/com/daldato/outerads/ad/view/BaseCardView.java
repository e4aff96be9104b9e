/*
 * Base view of every outer ad card. The constructor stores the NativeAd and sets up shared image
 * loading; subclasses find their views once and then bind the ad. show() makes the card visible
 * and registers it with the ad, which reports clicks through a CardAdCallback. onAdClick runs the
 * subclass's handling before the close listener, and release() drops that wiring.
 */
package com.daldato.outerads.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.outerads.DrawableRes;
import com.daldato.outerads.ad.base.ADCardController.ADCardType;
import com.dl.shell.common.utils.ImageLoaderHelper;
import com.duapps.ad.entity.strategy.NativeAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the ad cards: one NativeAd bound into the subclass's layout. show() hands the card to
 * the ad for its clicks; a click reaches onCardClick, then the CardCloseListener.
 */
public abstract class BaseCardView extends FrameLayout {
    protected Context context;
    protected NativeAd adData;
    protected ADCardType cardType;

    protected boolean initialized = false;
    protected ImageLoader imageLoader;
    protected DisplayImageOptions iconOptions;
    protected DisplayImageOptions coverOptions;

    protected TextView titleView;
    protected TextView descView;
    protected TextView actionView;
    protected ImageView iconView;
    protected ImageView imageView;

    private CardCloseListener clickListener;

    public BaseCardView(Context context, NativeAd ad) {
        super(context);
        this.context = context;
        this.adData = ad;
        // The first card to be built initialises the shared Universal Image Loader.
        imageLoader = ImageLoaderHelper.getImageLoader(context);
        // Defaults; subclasses may replace the icon options in initViews.
        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(DrawableRes.defualt_notification_icon)
                .showImageForEmptyUri(DrawableRes.defualt_notification_icon)
                .showImageOnFail(DrawableRes.defualt_notification_icon)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false).cacheOnDisk(true).build();
        // Unlike icons, covers get no placeholder images. Both decode as RGB_565, two bytes per
        // pixel without alpha, and are cached on disk only.
        coverOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false).cacheOnDisk(true).build();
    }

    // finds the views, once
    protected abstract void initViews();

    protected abstract void onCardClick(View view);

    protected abstract void bindData();

    /**
     * Shows the card and registers it with the ad, which then handles its clicks.
     */
    public void show() {
        setVisibility(VISIBLE);
        // Each show() sets a fresh callback, replacing one left by an earlier show() or cleared by
        // release().
        adData.setMobulaAdListener(new CardAdCallback(this));
        adData.registerViewForInteraction(this);
    }

    /**
     * A click that the ad reported.
     */
    void onAdClick() {
        // onCardClick runs first, so the subclass handles the click before the listener closes the
        // screen.
        onCardClick(this);
        if (clickListener != null) {
            clickListener.onClose();
        }
    }

    public void release() {
        // After this an ad click no longer reaches the card, and no close listener is called.
        adData.setMobulaAdListener(null);
        setOnClickListener(null);
        clickListener = null;
    }

    /**
     * Only one listener is kept: a second call replaces the first, and null turns closing off.
     */
    public void setDXClickListener(CardCloseListener l) {
        clickListener = l;
    }

    public String getSourceType() {
        return adData.getSourceType();
    }
}
