/*
 * Re-exports two of the app's drawable ids; BaseCardView shows the notification one while an icon
 * loads or fails.
 */
package com.daldato.outerads;

/**
 * Placeholder icons of the ad cards.
 */
public final class DrawableRes {
    public static final int defualt_icon_fullscreen = vpn.netwalker.free.R.drawable.defualt_icon_fullscreen;
    public static final int defualt_notification_icon = vpn.netwalker.free.R.drawable.defualt_notification_icon;
}
