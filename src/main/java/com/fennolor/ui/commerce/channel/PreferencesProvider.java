/*
 * Lazy singleton around the private "channel" SharedPreferences file.
 */
package com.fennolor.ui.commerce.channel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the preferences file of the referrer and user type.
 */
public class PreferencesProvider {
    private static PreferencesProvider instance;
    private final SharedPreferences preferences;

    private PreferencesProvider(Context context) {
        // Uses the application context, so the static instance does not keep the first caller's
        // activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("channel", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore
     * their context argument.
     */
    public static synchronized PreferencesProvider getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesProvider(context);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
