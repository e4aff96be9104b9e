/*
 * Recolours an activity's status bar on API 21 and above, optionally darkening the colour, and
 * does nothing on older versions.
 */
package com.fennolor.vpn.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar (Lollipop and later; earlier versions keep theirs).
 */
public class StatusBarHelper {
    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, 0);
    }

    /**
     * alpha (0-255) darkens the colour: 0 keeps it, 255 makes it black.
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared and the bar-background flag set, or the window
            // does not draw the colour given to setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // keep is the share of each channel left. For example, alpha 51 gives keep 0.8, so a
            // red of 200 becomes 160. Color.rgb makes the result opaque, so the input colour's own
            // alpha is dropped.
            float keep = 1 - alpha / 255f;
            window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep),
                    (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
        }
    }
}
