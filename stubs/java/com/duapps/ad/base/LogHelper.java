// Stand-in for the DU ad SDK's logger (no registry serves the SDK); not that SDK.
package com.duapps.ad.base;

import android.util.Log;

public class LogHelper {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
