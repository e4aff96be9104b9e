/*
 * Dialog subclass that only passes a theme resource to the platform constructor.
 */
package com.fennolor.ui.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog DialogBuilder fills.
 */
public class CommonDialog extends Dialog {
    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }
}
