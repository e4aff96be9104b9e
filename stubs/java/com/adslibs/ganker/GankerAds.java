// Stand-in for the GankerAds outer-ads SDK (no registry serves it; ad services aren't rebuilt);
// not that SDK. It keeps what it is given, readable through isEnabled() and getConfig().
package com.adslibs.ganker;

import android.content.Context;

public class GankerAds {
    private static volatile boolean enabled;
    private static volatile String config;

    public static void init(Context context) {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** The outer-ads config, a JSON object's text. */
    public static void setConfig(String json) {
        config = json;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getConfig() {
        return config;
    }
}
