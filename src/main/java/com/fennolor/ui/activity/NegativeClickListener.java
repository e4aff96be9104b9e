/*
 * Dialog button listener whose only action is dismissing the dialog, so the activity's connection
 * state is left untouched.
 */
package com.fennolor.ui.activity;

import android.content.DialogInterface;

/**
 * The disconnect dialog's cancel button keeps the connection.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NegativeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
