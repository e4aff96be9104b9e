// Stand-in for the DU ad SDK's set-up (no registry serves the SDK); not that SDK. The
// licence text is taken and neither needed nor checked.
package com.duapps.ad.base;

import android.content.Context;

public class DuAdNetwork {
    public static void init(Context context, String license) {
    }

    public static void setEnvironment(String env) {
    }
}
