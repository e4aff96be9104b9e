/*
 * Turns a plain view click into the builder's DialogInterface negative callback, passing the
 * dialog and BUTTON_NEGATIVE.
 */
package com.fennolor.ui.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    final CommonDialog dialog;

    NegativeButtonClickListener(DialogBuilder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // negativeListener is read at click time, and it must be set before the click, or this
        // throws.
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
