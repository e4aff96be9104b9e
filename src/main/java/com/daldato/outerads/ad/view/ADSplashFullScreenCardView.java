/*
 * Builds the full-screen splash ad card from a NativeAd. The constructor calls bindData, which
 * first runs initViews to inflate the layout, find the child views and size the cover image to the
 * screen width. bindData then fills the text and starts the image loads. initViews returns early
 * once initialized is set, so the layout is inflated only once per card. The close button gets its
 * listener only through setCloseViewOnClickListener, after construction.
 */
package com.daldato.outerads.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldato.outerads.DimenRes;
import com.daldato.outerads.DrawableRes;
import com.daldato.outerads.IdRes;
import com.daldato.outerads.LayoutRes;
import com.daldato.outerads.ad.base.ADCardController;
import com.duapps.ad.entity.strategy.NativeAd;
import com.facebook.ads.AdChoicesView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ADSplashFullScreenCardView extends BaseCardView {
    /**
     * The ad passed to the constructor; bindData reads its title, body, call to action and image
     * URLs.
     */
    private NativeAd nativeAd;
    private ImageView closeView;
    private View rootView;
    private int imageWidth;
    private int imageHeight;

    /**
     * bindData runs before cardType is assigned, so nothing reached from bindData or initViews
     * can see cardType.
     */
    public ADSplashFullScreenCardView(Context context, NativeAd ad) {
        super(context, ad);
        nativeAd = ad;
        bindData();
        cardType = ADCardController.ADCardType.SPLASHFULLSCREEN;
    }

    @Override
    protected void initViews() {
        if (initialized) {
            return;
        }
        // Replaces iconOptions with options that show the full-screen default icon while loading,
        // for an empty URI and on failure, decode as RGB_565 and cache on disk only.
        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(DrawableRes.defualt_icon_fullscreen)
                .showImageForEmptyUri(DrawableRes.defualt_icon_fullscreen)
                .showImageOnFail(DrawableRes.defualt_icon_fullscreen)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false).cacheOnDisk(true).build();
        imageWidth = context.getResources().getDisplayMetrics().widthPixels;
        //max width height ratio 1.9 : 1
        imageHeight = (int) (imageWidth / 1.9);
        // With this view as root, inflate attaches the layout and returns this view, so rootView
        // and this find the same children.
        rootView = inflate(context, LayoutRes.ad_splash_fullscreen_card_layout, this);
        titleView = (TextView) rootView.findViewById(IdRes.ad_title);
        descView = (TextView) findViewById(IdRes.ad_desc);
        iconView = (ImageView) rootView.findViewById(IdRes.ad_icon);
        actionView = (TextView) rootView.findViewById(IdRes.ad_dl);
        closeView = (ImageView)rootView.findViewById(IdRes.ad_close);
        imageView = (ImageView) rootView.findViewById(IdRes.ad_image);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageHeight;
        imageView.setLayoutParams(lp);
        initialized = true;

        //add facebook choice icon
        if (adData != null && (adData.getAdChannelType() == 2
                || adData.getAdChannelType() == 10)) {
            // Reached only for channel types 2 and 10, where getRealData is cast to a Facebook
            // NativeAd; the default left logo is hidden in favour of the Facebook one.
            rootView.findViewById(IdRes.splash_ad_left_logo).setVisibility(View.GONE);
            rootView.findViewById(IdRes.splash_ad_facebook_left_logo).setVisibility(View.VISIBLE);

            AdChoicesView adChoicesView = new AdChoicesView(context,
                    (com.facebook.ads.NativeAd)adData.getRealData(), true);
            // Pins the AdChoices holder to the container's left edge, just below the Facebook
            // logo, offset by the configured top margin.
            RelativeLayout.LayoutParams layoutParams =  new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, IdRes.splash_ad_facebook_left_logo);
            layoutParams.setMargins(0,
                    getResources().getDimensionPixelSize(DimenRes.facebook_ad_choice_margin_top)
                    ,0 ,0);

            FrameLayout choiceContainer = new FrameLayout(context);
            choiceContainer.setLayoutParams(layoutParams);
            choiceContainer.addView(adChoicesView);

            // The wrapper is added to ad_container, which must be a RelativeLayout for the rules
            // above to take effect.
            RelativeLayout container = (RelativeLayout) rootView.findViewById(IdRes.ad_container);
            container.addView(choiceContainer);

        }
    }

    @Override
    protected void onCardClick(View view) {
    }

    @Override
    protected void bindData() {
        // initViews must run first so that the views referenced below are not null.
        initViews();
        // The cover uses coverOptions from the base class; the icon uses the full-screen options
        // set in initViews.
        titleView.setText(nativeAd.getAdTitle());
        actionView.setText(nativeAd.getAdCallToAction());
        descView.setText(nativeAd.getAdBody());
        imageLoader.displayImage(nativeAd.getAdCoverImageUrl(), imageView, coverOptions);
        imageLoader.displayImage(nativeAd.getAdIconUrl(), iconView, iconOptions);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Has no effect if the layout had no close view; the listener can only be attached after
     * initViews has looked the view up.
     */
    public void setCloseViewOnClickListener(OnClickListener l) {
        if (closeView != null) {
            closeView.setOnClickListener(l);
        }
    }
}
