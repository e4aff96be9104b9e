/*
 * An ImageView whose setImage shows a bitmap through a RoundedDrawable built with the given width
 * and height, instead of setting the bitmap directly.
 */
package com.daldato.outerads.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap, int width, int height) {
        setImageDrawable(new RoundedDrawable(bitmap, width, height));
    }

}
