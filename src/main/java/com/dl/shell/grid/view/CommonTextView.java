package com.dl.shell.grid.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dl.shell.scenerydispatcher.IdRes;

/**
 * A TextView in a font of the app's assets, given by the fontFamily attribute (e.g.
 * "fonts/Roboto-Light.ttf") or by setFontTypeFromAssets.
 */
public class CommonTextView extends TextView {

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, IdRes.CommonTextView);
        String font = a.getString(IdRes.CommonTextView_fontFamily);
        a.recycle();
        if (font != null) {
            setFontTypeFromAssets(font);
        }
    }

    public void setFontTypeFromAssets(String path) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), path));
    }
}
