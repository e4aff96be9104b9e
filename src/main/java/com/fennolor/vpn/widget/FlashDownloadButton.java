/*
 * A plain Button subclass with only the inflation constructor, so layout XML can name it.
 */
package com.fennolor.vpn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The download button of the splash's ad.
 */
public class FlashDownloadButton extends Button {
    public FlashDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
