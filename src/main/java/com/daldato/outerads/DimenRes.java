/*
 * Re-exports the app's dimension resource ids as constants of this package. Each equals the app's
 * generated id of the same name, so the card code can use them here. A resource renamed in the app
 * stops this class from compiling.
 */
package com.daldato.outerads;

/**
 * Dimensions of the ad cards.
 */
public final class DimenRes {
    public static final int exit_card_magin_boundry = vpn.netwalker.free.R.dimen.exit_card_magin_boundry;
    public static final int exit_card_padding = vpn.netwalker.free.R.dimen.exit_card_padding;
    public static final int facebook_ad_choice_margin_top = vpn.netwalker.free.R.dimen.facebook_ad_choice_margin_top;
    public static final int grid_splash_big_card_ad_dl_margin_bottom = vpn.netwalker.free.R.dimen.grid_splash_big_card_ad_dl_margin_bottom;
    public static final int notification_card_magin_boundry = vpn.netwalker.free.R.dimen.notification_card_magin_boundry;
    public static final int trigger_btn_radius_default = vpn.netwalker.free.R.dimen.trigger_btn_radius_default;
}
