// Stand-in for the report SDK's log gate, called under an obfuscated name (no registry serves
// it); not that SDK. a() tells whether logging is on (the static flag, off by default).
package com.baidu.mobula.reportsdk;

import android.util.Log;

public class f {
    public static boolean enabled;

    public static boolean a() {
        return enabled;
    }

    public static void a(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
