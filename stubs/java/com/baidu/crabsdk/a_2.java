// Stand-in for the crash-report SDK that the app calls under an obfuscated name (no registry
// serves it); not that SDK: no-ops.
package com.baidu.crabsdk;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    public static void a(boolean flag) {
    }

    public static void a(String userId) {
    }

    public static void b(boolean flag) {
    }

    public static void b(String channel) {
    }

    public static void c(boolean flag) {
    }

    public static void a(Context context, String appKey) {
    }

    public static void a(Activity activity) {
    }

    public static void b(Activity activity) {
    }
}
