/*
 * Builds a full-screen ad card from a NativeAd and marks it as the FULLSCREEN card type. The
 * constructor sets cardType and calls bindData, which runs initViews to inflate the layout and
 * size the cover. It then fills the texts and loads the cover URL twice: into the main image and
 * into a shadow image of the same size. For channel types 2 and 10, a Facebook logo replaces the
 * default one, and an AdChoicesView is pinned to the cover's top-right corner.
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

import com.daldato.outerads.ad.base.ADCardController.ADCardType;
import com.daldato.outerads.DrawableRes;
import com.daldato.outerads.IdRes;
import com.daldato.outerads.LayoutRes;
import com.duapps.ad.entity.strategy.NativeAd;
import com.facebook.ads.AdChoicesView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ADFullScreenCardView extends BaseCardView {

    private View rootView;

    private int cardWidth;

    private int cardHeight;

    private NativeAd nativeAd;

    private ImageView shadowImage;

    public ADFullScreenCardView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
        // Set before bindData, which reads all ad content from this field.
        this.nativeAd = nativeAd;
        cardType = ADCardType.FULLSCREEN;
        bindData();
    }

    @Override
    protected void initViews() {
        if (!initialized) {
            // Icon options are replaced so that loading, empty-URI and failed loads all show the
            // full-screen default icon. RGB_565 halves the bitmap memory of ARGB_8888, and bitmaps
            // are cached on disk but not in memory.
            iconOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(DrawableRes.defualt_icon_fullscreen)
                    .showImageForEmptyUri(DrawableRes.defualt_icon_fullscreen)
                    .showImageOnFail(DrawableRes.defualt_icon_fullscreen)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .decodingOptions(new BitmapFactory.Options()).cacheInMemory(false)
                    .cacheOnDisk(true).build();
            // The cover spans the full screen width with no margins. For example, 1080 px gives a
            // height of (int)(1080 / 1.9) = 568 px.
            cardWidth = context.getResources().getDisplayMetrics().widthPixels;
            cardHeight = (int) (cardWidth / 1.9);

            rootView = inflate(context, LayoutRes.ad_fullscreen_card_layout, this);

            titleView = (TextView) rootView.findViewById(IdRes.ad_title);
            descView = (TextView) findViewById(IdRes.ad_desc);
            iconView = (ImageView) rootView.findViewById(IdRes.ad_icon);
            actionView = (TextView) rootView.findViewById(IdRes.ad_dl);
            imageView = (ImageView) rootView.findViewById(IdRes.ad_image);
            shadowImage = (ImageView) rootView.findViewById(IdRes.ad_image_shadow);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = cardWidth;
            lp.height = cardHeight;
            imageView.setLayoutParams(lp);
            // The same LayoutParams object is given to both images, so a later change to it
            // resizes the cover and the shadow together.
            shadowImage.setLayoutParams(lp);
            initialized = true;

            // 针对FB广告的特殊处理
            if (adData != null && (adData.getAdChannelType() == 2
                    || adData.getAdChannelType() == 10)) {
                rootView.findViewById(IdRes.outer_ad_left_logo).setVisibility(View.GONE);
                rootView.findViewById(IdRes.outer_ad_facebook_left_logo).setVisibility(View.VISIBLE);
                //渠道方标记
                AdChoicesView adChoicesView = new AdChoicesView(context,
                        (com.facebook.ads.NativeAd) adData.getRealData(), true);
                // The rules align the AdChoices container's right and top edges with ad_image,
                // placing it in the cover's top-right corner inside the RelativeLayout container.
                RelativeLayout.LayoutParams adChoiceslp =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                adChoiceslp.addRule(RelativeLayout.ALIGN_RIGHT, IdRes.ad_image);
                adChoiceslp.addRule(RelativeLayout.ALIGN_TOP, IdRes.ad_image);

                final FrameLayout facebookLogoImageContainer = new FrameLayout(context);
                facebookLogoImageContainer.setLayoutParams(adChoiceslp);
                facebookLogoImageContainer.addView(adChoicesView);
                ((RelativeLayout) rootView.findViewById(IdRes.ad_container)).addView(facebookLogoImageContainer);
            }
        }
    }

    @Override
    protected void onCardClick(View view) {
    }


    @Override
    protected void bindData() {
        initViews();
        titleView.setText(nativeAd.getAdTitle());
        actionView.setText(nativeAd.getAdCallToAction());

        descView.setText(nativeAd.getAdBody());
        imageLoader.displayImage(nativeAd.getAdCoverImageUrl(), imageView, coverOptions);
        // The shadow shows the same cover URL as the main image.
        imageLoader.displayImage(nativeAd.getAdCoverImageUrl(), shadowImage, coverOptions);
        imageLoader.displayImage(nativeAd.getAdIconUrl(), iconView, iconOptions);
    }
}
