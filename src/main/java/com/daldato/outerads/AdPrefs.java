/*
 * Keeps the popup's show stats in the private "outerads" preferences file.
 */
package com.daldato.outerads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The outer ads' saved state.
 */
public class AdPrefs {
    private static final String NAME = "outerads";

    /**
     * Counts each popup show and keeps the time of the last one.
     */
    public static void recordPopupShown(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // The count starts from 0, so the first show stores 1; apply() writes to disk in the
        // background.
        prefs.edit().putInt("popup_show_count", prefs.getInt("popup_show_count", 0) + 1)
                .putLong("popup_last_show", System.currentTimeMillis()).apply();
    }
}
