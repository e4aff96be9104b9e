package com.dl.shell.reflux.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dl.shell.common.utils.Logger;

import java.lang.ref.WeakReference;

class HomeKeyReceiver extends BroadcastReceiver {
    private WeakReference<Activity> activityRef;

    HomeKeyReceiver(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            if (TextUtils.equals(reason, "homekey")) {
                Activity activity = null;
                if (this.activityRef != null) {
                    activity = this.activityRef.get();
                }

                if (activity != null && !activity.isFinishing()) {
                    if (RefluxDialogActivity.logEnabled) {
                        Logger.log("Reflux", "press home key to exit");
                    }
                    activity.finish();
                }
            }
        }

    }
}
