/*
 * Cancel listener for the disconnect dialog; its empty body means a cancel neither disconnects nor
 * changes the activity's state.
 */
package com.fennolor.ui.activity;

import android.content.DialogInterface;

/**
 * A cancelled disconnect dialog (back or a touch outside) keeps the connection as it is.
 */
class DismissListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
