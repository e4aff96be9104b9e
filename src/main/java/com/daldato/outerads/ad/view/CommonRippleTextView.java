/*
 * A plain TextView with the two-argument constructor, so layouts can inflate it; it adds no
 * behaviour of its own.
 */
package com.daldato.outerads.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text button of the ad screens; its pressed look comes from its background in the layout.
 */
public class CommonRippleTextView extends TextView {

    public CommonRippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
