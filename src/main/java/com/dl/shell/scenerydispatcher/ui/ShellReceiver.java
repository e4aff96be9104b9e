/*
 * Keeps the dialog's activity and finishes it on any broadcast it receives. The action is not
 * checked here, so the filtering rests on how the receiver is registered.
 */
package com.dl.shell.scenerydispatcher.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the scene dialog when the system closes its dialogs (the home or recent apps key).
 */
class ShellReceiver extends BroadcastReceiver {
    private final Activity activity;

    ShellReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
