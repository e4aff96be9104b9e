/*
 * Turns a plain view click into the builder's DialogInterface positive callback, passing the
 * dialog and BUTTON_POSITIVE.
 */
package com.fennolor.ui.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    final CommonDialog dialog;

    PositiveButtonClickListener(DialogBuilder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // positiveListener is read at click time, and it must be set before the click, or this
        // throws.
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
