/*
 * Builds the trigger ad card from a NativeAd. The constructor sets cardType and then calls
 * bindData, which runs initViews once to inflate the layout, style the install button and size the
 * cover image, then fills the text and loads the images. Button colour and corner radius come from
 * the TriggerStyle held by AdManager, or from default resources when none is set. For two channel
 * values the card swaps its label and adds a right-aligned Facebook AdChoicesView.
 */
package com.daldato.outerads.ad.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.outerads.AdManager;
import com.daldato.outerads.DimenRes;
import com.daldato.outerads.IdRes;
import com.daldato.outerads.LayoutRes;
import com.daldato.outerads.ResColor;
import com.daldato.outerads.ad.base.ADCardController;
import com.daldato.outerads.ad.trigger.TriggerStyle;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.entity.strategy.NativeAd;
import com.facebook.ads.AdChoicesView;

public class ADTriggerCardView extends BaseCardView {

    private static final String TAG = ADTriggerCardView.class.getSimpleName();
    private NativeAd nativeAd;
    private View rootView;
    private int imageWidth;
    private int imageHeight;

    public ADTriggerCardView(Context context, NativeAd ad) {
        super(context, ad);
        nativeAd = ad;
        // Here cardType is assigned before bindData, so initViews can see it.
        cardType = ADCardController.ADCardType.TRIGGER;
        bindData();
    }

    @Override
    protected void initViews() {
        if (initialized) {
            return;
        }
        // The image width is the screen width minus the card margin and padding on both sides.
        // Example: a 1080-pixel screen with a 16-pixel margin and 12-pixel padding gives 1080 - 32
        // - 24 = 1024 wide, and 1024 / 1.9 = 538.9, truncated to 538 high.
        imageWidth = context.getResources().getDisplayMetrics().widthPixels
                - 2 * context.getResources().getDimensionPixelSize(DimenRes.exit_card_magin_boundry)
                - 2 * context.getResources().getDimensionPixelSize(DimenRes.exit_card_padding);
        //max width height ratio 1.9 : 1
        imageHeight = (int) (imageWidth / 1.9);
        rootView = inflate(context, LayoutRes.ad_trigger_ad_card_layout, this);
        titleView = (TextView) rootView.findViewById(IdRes.ad_title);
        descView = (TextView) findViewById(IdRes.ad_desc);
        iconView = (ImageView) rootView.findViewById(IdRes.ad_icon);
        actionView = (TextView) rootView.findViewById(IdRes.tv_install);

        // The style is read only on the first initViews call, so a style set later does not
        // restyle cards already built.
        TriggerStyle triggerStyle = AdManager.getInstance().getTriggerStyle();
        GradientDrawable btn = new GradientDrawable();
        if (triggerStyle != null) {
            btn.setColor(getResources().getColor(triggerStyle.getButtonColor()));
            btn.setCornerRadius(getResources().getDimensionPixelOffset(triggerStyle.getButtonRadius()));
            actionView.setTextColor(context.getResources().getColor(triggerStyle.getButtonTextColor()));
        } else {
            btn.setColor(getResources().getColor(ResColor.ad_trigger_btn_color_default));
            btn.setCornerRadius(getResources().getDimensionPixelOffset(DimenRes.trigger_btn_radius_default));
            actionView.setTextColor(context.getResources().getColor(ResColor.ad_trigger_btn_text_color_default));
        }

        // setBackground exists only from API 16 (Jelly Bean); older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            actionView.setBackgroundDrawable(btn);
        } else {
            actionView.setBackground(btn);
        }

        imageView = (ImageView) rootView.findViewById(IdRes.ad_image);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageHeight;
        imageView.setLayoutParams(lp);
        initialized = true;

        if (adData != null && (adData.getAdChannelType() == 2
                || adData.getAdChannelType() == 10)) {
            // Reached only for channel types 2 and 10, where getRealData is cast to a Facebook
            // NativeAd and the Facebook label replaces the default one.
            rootView.findViewById(IdRes.ad_trigger_label).setVisibility(View.GONE);
            rootView.findViewById(IdRes.ad_trigger_fb_label).setVisibility(View.VISIBLE);

            FrameLayout container  = (FrameLayout) rootView.findViewById(IdRes.ad_container);
            AdChoicesView adChoicesView = new AdChoicesView(context,
                    (com.facebook.ads.NativeAd)adData.getRealData(), true);
            FrameLayout.LayoutParams choiceParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // ad_container must be a FrameLayout; gravity RIGHT places the AdChoices holder at its
            // right edge.
            choiceParams.gravity = Gravity.RIGHT;

            FrameLayout choiceContainer = new FrameLayout(context);
            choiceContainer.setLayoutParams(choiceParams);
            choiceContainer.addView(adChoicesView);

            container.addView(choiceContainer);
        }
    }

    @Override
    protected void onCardClick(View view) {
    }

    @Override
    protected void bindData() {
        LogHelper.d(TAG, "initADCardView");
        initViews();
        // All views used here are found in initViews. The cover uses the base class coverOptions,
        // and the icon uses iconOptions, which this class does not replace.
        titleView.setText(nativeAd.getAdTitle());
        actionView.setText(nativeAd.getAdCallToAction());
        descView.setText(nativeAd.getAdBody());
        imageLoader.displayImage(nativeAd.getAdCoverImageUrl(), imageView, coverOptions);
        imageLoader.displayImage(nativeAd.getAdIconUrl(), iconView, iconOptions);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // postInvalidate requests a redraw on the UI thread after each size change.
        postInvalidate();
    }
}
