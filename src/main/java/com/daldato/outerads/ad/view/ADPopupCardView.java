/*
 * Builds a popup ad card from the NativeAd held by the base class as adData. The constructor calls
 * bindData, which runs initViews once to inflate the layout, size the cover and find the close
 * image. It then fills title, call-to-action, body, cover and icon. Callers attach the close
 * action through setCloseViewOnClickListener. For channel types 2 and 10, the triangle label
 * becomes a rectangular one, with an AdChoicesView placed below it.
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
import com.daldato.outerads.DimenRes;
import com.daldato.outerads.DrawableRes;
import com.daldato.outerads.IdRes;
import com.daldato.outerads.LayoutRes;
import com.duapps.ad.entity.strategy.NativeAd;
import com.facebook.ads.AdChoicesView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ADPopupCardView extends BaseCardView {
    private View rootView;

    private int cardWidth;

    private int cardHeight;

    private ImageView closeImage;

    public ADPopupCardView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
        bindData();
        // Assigned after bindData, so cardType is not yet POPUP while the views are built and
        // filled.
        cardType = ADCardType.POPUP;
    }

    @Override
    protected void initViews() {
        if (!initialized) {
            // Every icon placeholder state uses the full-screen default icon. RGB_565 uses half
            // the memory of ARGB_8888, and images are cached on disk, not in memory.
            iconOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(DrawableRes.defualt_icon_fullscreen)
                    .showImageForEmptyUri(DrawableRes.defualt_icon_fullscreen)
                    .showImageOnFail(DrawableRes.defualt_icon_fullscreen)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .decodingOptions(new BitmapFactory.Options()).cacheInMemory(false)
                    .cacheOnDisk(true).build();

            // The cover spans the full screen width. For example, 720 px gives (int)(720 / 1.9) =
            // 378 px height.
            cardWidth = context.getResources().getDisplayMetrics().widthPixels;
            cardHeight = (int) (cardWidth / 1.9);

            rootView = inflate(context, LayoutRes.ad_popup_card_layout, this);

            titleView = (TextView) rootView.findViewById(IdRes.ad_title);
            descView = (TextView) findViewById(IdRes.ad_desc);
            iconView = (ImageView) rootView.findViewById(IdRes.ad_icon);
            actionView = (TextView) rootView.findViewById(IdRes.ad_dl);
            // This lookup is what lets setCloseViewOnClickListener attach a listener later.
            closeImage = (ImageView) rootView.findViewById(IdRes.ad_close);
            imageView = (ImageView) rootView.findViewById(IdRes.ad_image);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = cardWidth;
            lp.height = cardHeight;
            imageView.setLayoutParams(lp);
            // The cast of getRealData() to a Facebook NativeAd depends on channel types 2 and 10
            // carrying that object.
            if (adData != null && (adData.getAdChannelType() == 2 || adData.getAdChannelType() == 10)) {
                rootView.findViewById(IdRes.ad_label_triangle).setVisibility(View.GONE);
                rootView.findViewById(IdRes.ad_label_rect).setVisibility(View.VISIBLE);
                //渠道方标记
                AdChoicesView adChoicesView = new AdChoicesView(context,
                        (com.facebook.ads.NativeAd) adData.getRealData(), true);
                RelativeLayout.LayoutParams adChoiceslp =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                // The AdChoices container goes against the left edge, below ad_label_rect, with a
                // top margin from a dimension resource.
                adChoiceslp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                adChoiceslp.addRule(RelativeLayout.BELOW, IdRes.ad_label_rect);
                adChoiceslp.setMargins(0, getResources().getDimensionPixelSize(DimenRes.facebook_ad_choice_margin_top), 0, 0);

                final FrameLayout adChoicesLogoImageContainer = new FrameLayout(context);
                adChoicesLogoImageContainer.setLayoutParams(adChoiceslp);
                adChoicesLogoImageContainer.addView(adChoicesView);
                ((RelativeLayout) rootView.findViewById(IdRes.ad_container)).addView(adChoicesLogoImageContainer);
            }
            // Set after the optional AdChoices view is added, so repeated bindData calls never add
            // a duplicate.
            initialized = true;
        }

    }

    @Override
    protected void onCardClick(View view) {
    }


    @Override
    protected void bindData() {
        initViews();
        titleView.setText(adData.getAdTitle());
        actionView.setText(adData.getAdCallToAction());
        descView.setText(adData.getAdBody());
        imageLoader.displayImage(adData.getAdCoverImageUrl(), imageView, coverOptions);
        imageLoader.displayImage(adData.getAdIconUrl(), iconView, iconOptions);
    }

    @Override
    public void release() {
        // Adds nothing beyond the base release.
        super.release();
    }

    /**
     * 配置关闭点击
     * @param listener
     */
    public void setCloseViewOnClickListener(OnClickListener listener){
        // Does nothing when closeImage is null, such as when the layout lacks ad_close.
        if (closeImage != null) {
            closeImage.setOnClickListener(listener);
        }
    }
}
