/*
 * Builds a notification-style ad card from a NativeAd. The constructor stores the ad and calls
 * bindData, which runs initViews once and then fills title, call-to-action, body, cover and icon
 * through the inherited imageLoader. The cover is sized from the screen width minus side margins
 * and padding, at a 1.9:1 ratio. For channel types 2 and 10, the card shows a Facebook logo and
 * overlays a right-aligned AdChoicesView.
 */
package com.daldato.outerads.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.outerads.DimenRes;
import com.daldato.outerads.DrawableRes;
import com.daldato.outerads.IdRes;
import com.daldato.outerads.LayoutRes;
import com.duapps.ad.entity.strategy.NativeAd;
import com.facebook.ads.AdChoicesView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ADNotificationCardView extends BaseCardView {

    private View rootView;

    private int cardWidth;

    private int cardHeight;

    private NativeAd nativeAd;

    public ADNotificationCardView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
        // Must precede bindData, which reads all content from this field.
        this.nativeAd = nativeAd;
        bindData();
    }

    @Override
    protected void initViews() {
        if (!initialized) {
            // Icon placeholders use the notification default icon for loading, empty-URI and
            // failure states. Bitmaps are decoded as RGB_565 and cached on disk only.
            iconOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(DrawableRes.defualt_notification_icon)
                    .showImageForEmptyUri(DrawableRes.defualt_notification_icon)
                    .showImageOnFail(DrawableRes.defualt_notification_icon)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .decodingOptions(new BitmapFactory.Options()).cacheInMemory(false)
                    .cacheOnDisk(true).build();
            // The notification margin is subtracted on both sides, plus the exit card padding on
            // both sides. For example, 1080 px minus 2×20 and 2×12 gives 1016 px, and the height
            // becomes (int)(1016 / 1.9) = 534 px.
            cardWidth =
                    context.getResources().getDisplayMetrics().widthPixels
                            - context.getResources().getDimensionPixelSize(DimenRes.notification_card_magin_boundry) * 2
                            - context.getResources().getDimensionPixelSize(DimenRes.exit_card_padding) * 2;
            cardHeight = (int) (cardWidth / 1.9);

            rootView = inflate(context, LayoutRes.ad_notification_card_layout, this);

            titleView = (TextView) rootView.findViewById(IdRes.ad_title);
            descView = (TextView) findViewById(IdRes.ad_desc);
            iconView = (ImageView) rootView.findViewById(IdRes.ad_icon);
            actionView = (TextView) rootView.findViewById(IdRes.ad_dl);
            imageView = (ImageView) rootView.findViewById(IdRes.ad_image);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = cardWidth;
            lp.height = cardHeight;
            imageView.setLayoutParams(lp);
            // Set before the channel branch. The layout is still built only once, because this
            // whole block runs only while the flag is false.
            initialized = true;

            // 针对FB广告的特殊处理
            if (adData != null && (adData.getAdChannelType() == 2
                    || adData.getAdChannelType() == 10)) {
                // ad_container is cast to FrameLayout, so the AdChoices wrapper's right gravity
                // takes effect in that container.
                final FrameLayout adContainer = (FrameLayout) rootView.findViewById(IdRes.ad_container);

                rootView.findViewById(IdRes.outer_ad_left_logo).setVisibility(View.GONE);
                rootView.findViewById(IdRes.outer_ad_facebook_left_logo).setVisibility(View.VISIBLE);
                //渠道方标记
                AdChoicesView adChoicesView = new AdChoicesView(context,
                        (com.facebook.ads.NativeAd) adData.getRealData(), true);
                FrameLayout.LayoutParams adChoiceslp =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                adChoiceslp.gravity = Gravity.RIGHT;

                final FrameLayout adChoicesLogoImageContainer = new FrameLayout(context);
                adChoicesLogoImageContainer.setLayoutParams(adChoiceslp);
                adChoicesLogoImageContainer.addView(adChoicesView);
                // As a FrameLayout child, the wrapper stacks over the container's earlier
                // children.
                adContainer.addView(adChoicesLogoImageContainer);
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
        imageLoader.displayImage(nativeAd.getAdIconUrl(), iconView, iconOptions);
    }

}
