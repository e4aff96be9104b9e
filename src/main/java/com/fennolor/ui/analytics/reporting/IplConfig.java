/*
 * Build-time switch whose isEnabled always returns true.
 */
package com.fennolor.ui.analytics.reporting;

/**
 * Whether the IPL client sends and fetches the deep link; this build uses it.
 */
public class IplConfig {
    public static boolean isEnabled() {
        return true;
    }
}
