/*
 * Builds an exit-style ad card from a NativeAd. The constructor stores the ad and calls bindData,
 * which first runs initViews to inflate and size the layout and then fills the title,
 * call-to-action, body, cover image and icon. Images load through the inherited imageLoader and
 * option sets. For channel types 2 and 10, the card swaps its left logo and overlays an
 * AdChoicesView built from the underlying Facebook ad.
 */
package com.daldato.outerads.ad.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.outerads.DimenRes;
import com.daldato.outerads.IdRes;
import com.daldato.outerads.LayoutRes;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.entity.strategy.NativeAd;
import com.facebook.ads.AdChoicesView;

public class ADExitCardView extends BaseCardView {
    private static final String TAG = ADExitCardView.class.getSimpleName();

    private View rootView;

    private int cardWidth;
    private int cardHeight;

    private NativeAd nativeAd;

    public ADExitCardView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
        // Must be assigned before bindData on the next line, because bindData reads every text and
        // URL from this field.
        this.nativeAd = nativeAd;
        bindData();
    }

    @Override
    protected void initViews() {
        // The initialized flag makes repeated bindData calls rebind data without inflating the
        // layout a second time.
        if (!initialized) {
            // Width is the screen width minus the margin and the padding on both sides. For
            // example, a 1080 px screen with 16 px margin and 12 px padding gives 1080 - 32 - 24 =
            // 1024 px, and the 1.9:1 ratio below gives (int)(1024 / 1.9) = 538 px.
            cardWidth =
                    context.getResources().getDisplayMetrics().widthPixels
                            - context.getResources().getDimensionPixelSize(DimenRes.exit_card_magin_boundry) * 2
                            - context.getResources().getDimensionPixelSize(DimenRes.exit_card_padding) * 2;
            cardHeight = (int) (cardWidth / 1.9);

            // With this view as the root, the inflated layout is attached and the root is
            // returned, so rootView and this search the same tree.
            rootView = inflate(context, LayoutRes.ad_exit_card_layout, this);

            titleView = (TextView) rootView.findViewById(IdRes.ad_title);
            descView = (TextView) findViewById(IdRes.ad_desc);
            iconView = (ImageView) rootView.findViewById(IdRes.ad_icon);
            actionView = (TextView) rootView.findViewById(IdRes.tv_install);
            imageView = (ImageView) rootView.findViewById(IdRes.ad_image);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = cardWidth;
            lp.height = cardHeight;
            imageView.setLayoutParams(lp);
            initialized = true;

            // 针对FB广告的特殊处理
            if (adData != null && (adData.getAdChannelType() == 2
                    || adData.getAdChannelType() == 10)) {
                rootView.findViewById(IdRes.outer_ad_left_logo).setVisibility(View.GONE);
                rootView.findViewById(IdRes.outer_ad_facebook_left_logo).setVisibility(View.VISIBLE);
                //渠道方标记
                AdChoicesView adChoicesView = new AdChoicesView(context,
                        (com.facebook.ads.NativeAd) adData.getRealData(), true);
                FrameLayout.LayoutParams adChoiceslp =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                adChoiceslp.gravity = Gravity.RIGHT;

                // The AdChoicesView gets its own right-gravity FrameLayout, which stacks over the
                // other children of ad_container.
                final FrameLayout facebookLogoImageContainer = new FrameLayout(context);
                facebookLogoImageContainer.setLayoutParams(adChoiceslp);
                facebookLogoImageContainer.addView(adChoicesView);
                ((FrameLayout) rootView.findViewById(IdRes.ad_container)).addView(facebookLogoImageContainer);
            }
        }
    }

    @Override
    protected void onCardClick(View view) {
    }


    @Override
    protected void bindData() {
        LogHelper.d(TAG, "initADCardView");
        initViews();
        titleView.setText(nativeAd.getAdTitle());
        actionView.setText(nativeAd.getAdCallToAction());
        descView.setText(nativeAd.getAdBody());
        imageLoader.displayImage(nativeAd.getAdCoverImageUrl(), imageView, coverOptions);
        imageLoader.displayImage(nativeAd.getAdIconUrl(), iconView, iconOptions);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Schedules a redraw after every size change.
        postInvalidate();
    }
}
