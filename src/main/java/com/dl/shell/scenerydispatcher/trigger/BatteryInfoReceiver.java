/*
 * Turns a battery broadcast into a whole percentage and dispatches it as the battery drop scene's
 * input. The static method does all the work, so it can be called directly as well as from
 * onReceive.
 */
package com.dl.shell.scenerydispatcher.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;

import com.dl.shell.scenerydispatcher.SceneryManager;

/**
 * Hands each battery level, in percent, to the battery drop scene.
 */
public class BatteryInfoReceiver extends BroadcastReceiver {

    public static void updateBatteryInfo(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level (-1), or a zero or negative scale, is dropped rather than dispatched.
        if (level < 0 || scale <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        // Integer percent with truncation: level 45 on scale 50 gives 90, and level 1 on scale 3
        // gives 33.
        bundle.putInt("battery_info_percent_key", level * 100 / scale);
        SceneryManager.getInstance().dispatch("scenery_battery_sharpdec", bundle);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        updateBatteryInfo(intent);
    }
}
