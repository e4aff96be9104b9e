// Stand-in for Google Mobile Ads (no ad service here); not that SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
