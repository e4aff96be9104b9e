/*
 * Build-time switch whose isEnabled always returns false.
 */
package com.fennolor.ui.commerce.channel;

/**
 * When enabled, every user counts as organic whatever the referrer said. This build has no
 * override.
 */
public class ChannelOverride {
    public static boolean isEnabled() {
        return false;
    }
}
