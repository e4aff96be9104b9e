/*
 * Builds and shows a dialog with an optional title and two optional buttons, then fills an ad slot
 * inside it. The set methods resolve string resources into fields and return the builder for
 * chaining. create inflates the common_dialog_with_ad layout, hides any part whose text was not
 * set, shows the dialog and then sets its window width. The ad is requested through
 * AdManager.fetchExitAd and placed by NativeAdListener, which reads this builder's context. The
 * context must be an Activity, since both create and NativeAdListener cast it.
 */
package com.fennolor.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennolor.ui.ad.AdManager;

import vpn.netwalker.free.R;

public class DialogBuilder {
    /**
     * Package-visible so NativeAdListener and the button click listeners can read it and the two
     * listeners.
     */
    Context context;
    private String title;
    private String positiveText;
    private String negativeText;
    android.content.DialogInterface.OnClickListener positiveListener;
    android.content.DialogInterface.OnClickListener negativeListener;

    public DialogBuilder(Context context)
    {
        this.context = context;
    }

    private void loadAdInto(final View contentView) {

       // Emptied first so that views from an earlier fill are not kept.
       ViewGroup adLayout=(ViewGroup) contentView.findViewById(R.id.ad_layout);
        adLayout.removeAllViews();

        // Inflated without a parent; NativeAdListener decides whether and how it is added to the
        // slot.
        final View adContentView=LayoutInflater
                .from(context)
                .inflate(R.layout.dialog_ad_layout,null);

        final ImageView nativeAdHd = (ImageView) adContentView.findViewById(R.id.native_ad_hd);
        final ImageView nativeAdIcon = (ImageView) adContentView.findViewById(R.id.native_ad_icon);
        final TextView adTitle = (TextView) adContentView.findViewById(R.id.ad_title);
        final TextView adSubtitle = (TextView) adContentView.findViewById(R.id.ad_subtitle);
        final Button adBtn = (Button) adContentView.findViewById(R.id.ad_download);

        // The outcome arrives through NativeAdListener, which shows and fills adLayout or hides
        // it.
        AdManager.getInstance().fetchExitAd(new NativeAdListener(this, adLayout, nativeAdHd, nativeAdIcon, adTitle, adSubtitle, adBtn, adContentView));

}

    public CommonDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // instantiate the dialog with the custom Theme
        final CommonDialog dialog = new CommonDialog(context,
                R.style.common_dialog);
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        View layout = inflater.inflate(R.layout.common_dialog_with_ad, null);

        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // set the dialog title
        if (!TextUtils.isEmpty(title)) {
            ((TextView) layout.findViewById(R.id.title)).setText(title);
        } else {
            layout.findViewById(R.id.title).setVisibility(View.GONE);
        }
        // set the positive button
        if (positiveText != null) {
            ((TextView) layout.findViewById(R.id.ok)).setText(positiveText);
            // When text is set but the listener is null, the button stays visible with no click
            // handler attached here.
            if (positiveListener != null) {
                layout.findViewById(R.id.ok).setOnClickListener(
                        new PositiveButtonClickListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.ok).setVisibility(View.GONE);
        }
        // set the negative button
        if (negativeText != null) {
            ((TextView) layout.findViewById(R.id.cancel)).setText(negativeText);
            if (negativeListener != null) {
                layout.findViewById(R.id.cancel).setOnClickListener(
                        new NegativeButtonClickListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.cancel).setVisibility(View.GONE);
        }

        loadAdInto(layout);

        dialog.setContentView(layout);
        dialog.show();

        // make the dialog dimension
        Window dialogWindow = dialog.getWindow();
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Set after show(). The width is the display width minus dp_60; e.g. a 1080 px display
        // with dp_60 at 180 px gives 900 px.
        lp.width = display.getWidth() - context.getResources().getDimensionPixelOffset(R.dimen.dp_60);
        dialogWindow.setAttributes(lp);

        return dialog;
    }


    public DialogBuilder setTitle(int title) {
        // getText returns a CharSequence, and this cast needs it to be a String instance.
        this.title = (String) context.getText(title);
        return this;
    }

    public DialogBuilder setPositiveButton(int positiveText, android.content.DialogInterface.OnClickListener positiveListener) {
        // Replaces any earlier text and listener. A null listener still leaves the button shown.
        this.positiveText = (String) context.getText(positiveText);
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogBuilder setNegativeButton(int negativeText, android.content.DialogInterface.OnClickListener negativeListener) {
        this.negativeText = (String) context.getText(negativeText);
        this.negativeListener = negativeListener;
        return this;
    }

}
