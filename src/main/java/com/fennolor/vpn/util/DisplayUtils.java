/*
 * Converts dp to whole pixels using the system density; for example, 10 dp at density 1.5 gives
 * 15.
 */
package com.fennolor.vpn.util;

import android.content.res.Resources;

public class DisplayUtils {
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
