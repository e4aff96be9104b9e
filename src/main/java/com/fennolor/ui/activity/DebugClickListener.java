/*
 * Counts taps in MainActivity.clickCount. The tenth tap shows the negation of
 * UserTypeManager.isUserBuy in a toast. The fifteenth tap adds a test device through AdIdHelper
 * and resets the count to zero, so the cycle can repeat.
 */
package com.fennolor.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.fennolor.ui.commerce.channel.UserTypeManager;
import com.fennolor.vpn.util.AdIdHelper;

// Hidden debug actions triggered by repeated taps on the app name.
class DebugClickListener implements View.OnClickListener {
    final MainActivity activity;

    DebugClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clickCount++;
        // The check is for exactly ten, so taps 11 to 14 show nothing.
        if (activity.clickCount == 10) {
            boolean isOrg = !UserTypeManager.getInstance().isUserBuy();
            Toast.makeText(activity, "是否为organ用户:" + isOrg, Toast.LENGTH_LONG).show();
        }
        if (activity.clickCount >= 15) {
            AdIdHelper.addTestDevice();
            activity.clickCount = 0;
            Toast.makeText(activity, "已经添加设备", Toast.LENGTH_SHORT).show();
        }
    }
}
