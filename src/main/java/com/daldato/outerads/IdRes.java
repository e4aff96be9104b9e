/*
 * Re-exports the view ids of the app's card layouts as constants of this package. Each is the same
 * int as the app's id of that name. Keeping the names exactly as they are in the layouts lets a
 * view be found by the same name here. An id missing from the app stops this class from compiling,
 * so a layout change shows up at build time rather than at run time.
 */
package com.daldato.outerads;

/**
 * View ids of the ad cards.
 */
public final class IdRes {
    public static final int ad_close = vpn.netwalker.free.R.id.ad_close;
    public static final int ad_container = vpn.netwalker.free.R.id.ad_container;
    public static final int ad_desc = vpn.netwalker.free.R.id.ad_desc;
    public static final int ad_dl = vpn.netwalker.free.R.id.ad_dl;
    public static final int ad_icon = vpn.netwalker.free.R.id.ad_icon;
    public static final int ad_image = vpn.netwalker.free.R.id.ad_image;
    public static final int ad_image_shadow = vpn.netwalker.free.R.id.ad_image_shadow;
    public static final int ad_label_rect = vpn.netwalker.free.R.id.ad_label_rect;
    public static final int ad_label_triangle = vpn.netwalker.free.R.id.ad_label_triangle;
    public static final int ad_time = vpn.netwalker.free.R.id.ad_time;
    public static final int ad_title = vpn.netwalker.free.R.id.ad_title;
    public static final int ad_trigger_fb_label = vpn.netwalker.free.R.id.ad_trigger_fb_label;
    public static final int ad_trigger_label = vpn.netwalker.free.R.id.ad_trigger_label;
    public static final int gif_view = vpn.netwalker.free.R.id.gif_view;
    public static final int outer_ad_facebook_left_logo = vpn.netwalker.free.R.id.outer_ad_facebook_left_logo;
    public static final int outer_ad_left_logo = vpn.netwalker.free.R.id.outer_ad_left_logo;
    public static final int splash_ad_facebook_left_logo = vpn.netwalker.free.R.id.splash_ad_facebook_left_logo;
    public static final int splash_ad_left_logo = vpn.netwalker.free.R.id.splash_ad_left_logo;
    public static final int tv_install = vpn.netwalker.free.R.id.tv_install;
    public static final int video_view = vpn.netwalker.free.R.id.video_view;
}
