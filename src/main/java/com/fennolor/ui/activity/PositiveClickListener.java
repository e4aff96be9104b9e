/*
 * Dialog button listener that closes the disconnect dialog and then asks the main activity to
 * disconnect.
 */
package com.fennolor.ui.activity;

import android.content.DialogInterface;

/**
 * The disconnect dialog's confirm button.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PositiveClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is gone before any state change that disconnect()
        // brings.
        dialog.dismiss();
        activity.disconnect();
    }
}
