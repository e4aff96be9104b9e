/*
 * Re-exports the card layouts' ids under their resource names. The seven ad_* layouts match the
 * seven ADCardType kinds by name. The four grid_* layouts are the big and normal forms of the
 * grid's splash and fullscreen cards. A layout missing from the app stops this class from
 * compiling.
 */
package com.daldato.outerads;

/**
 * Layouts of the ad cards.
 */
public final class LayoutRes {
    public static final int ad_exit_card_layout = vpn.netwalker.free.R.layout.ad_exit_card_layout;
    public static final int ad_fullscreen_card_layout = vpn.netwalker.free.R.layout.ad_fullscreen_card_layout;
    public static final int ad_interstitial_card_layout = vpn.netwalker.free.R.layout.ad_interstitial_card_layout;
    public static final int ad_notification_card_layout = vpn.netwalker.free.R.layout.ad_notification_card_layout;
    public static final int ad_popup_card_layout = vpn.netwalker.free.R.layout.ad_popup_card_layout;
    public static final int ad_splash_fullscreen_card_layout = vpn.netwalker.free.R.layout.ad_splash_fullscreen_card_layout;
    public static final int ad_trigger_ad_card_layout = vpn.netwalker.free.R.layout.ad_trigger_ad_card_layout;
    public static final int grid_big_fullscreen_card_layout = vpn.netwalker.free.R.layout.grid_big_fullscreen_card_layout;
    public static final int grid_big_splash_card_layout = vpn.netwalker.free.R.layout.grid_big_splash_card_layout;
    public static final int grid_fullscreen_card_layout = vpn.netwalker.free.R.layout.grid_fullscreen_card_layout;
    public static final int grid_splash_card_layout = vpn.netwalker.free.R.layout.grid_splash_card_layout;
}
