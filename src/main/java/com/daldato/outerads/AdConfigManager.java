/*
 * Reads the grid cards' settings from AdManager's config on every call, and falls back to a
 * default when a key is missing.
 */
package com.daldato.outerads;

import android.content.Context;

/**
 * The grid cards' settings from the outer-ads config (AdManager.getConfig).
 */
public class AdConfigManager {
    private static AdConfigManager instance;

    /**
     * Lazily creates one shared instance, which keeps no state of its own.
     */
    public static synchronized AdConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /**
     * "logo_visible": whether the cards show the ad logo; shown unless the config says false.
     */
    public boolean isLogoVisible() {
        // Only a false value hides the logo; a missing key or an empty config gives true.
        return AdManager.getInstance().getConfig().optBoolean("logo_visible", true);
    }

    /**
     * "splash_duration" in ms (5000 unless set): the splash countdown, and the longest video the
     * normal splash card plays.
     */
    public long getSplashDuration() {
        return AdManager.getInstance().getConfig().optLong("splash_duration", 5000);
    }
}
