package com.dl.shell.scenerydispatcher;

/**
 * Drawables of the shell modules.
 */
public final class DrawableRes {
    public static final int shell_scenery_batterysharpdec_button_bg = vpn.netwalker.free.R.drawable.shell_scenery_batterysharpdec_button_bg;
    public static final int shell_scenery_dl_batterysharpdec_icon = vpn.netwalker.free.R.drawable.shell_scenery_dl_batterysharpdec_icon;
    public static final int shell_scenery_dl_flashlight_icon = vpn.netwalker.free.R.drawable.shell_scenery_dl_flashlight_icon;
    public static final int shell_scenery_dl_install_icon = vpn.netwalker.free.R.drawable.shell_scenery_dl_install_icon;
    public static final int shell_scenery_dl_memory_icon = vpn.netwalker.free.R.drawable.shell_scenery_dl_memory_icon;
    public static final int shell_scenery_dl_netsafe_icon = vpn.netwalker.free.R.drawable.shell_scenery_dl_netsafe_icon;
    public static final int shell_scenery_dl_phonetemp_icon = vpn.netwalker.free.R.drawable.shell_scenery_dl_phonetemp_icon;
    public static final int shell_scenery_dl_uninstall_icon = vpn.netwalker.free.R.drawable.shell_scenery_dl_uninstall_icon;
    public static final int shell_scenery_flashlight_button_bg = vpn.netwalker.free.R.drawable.shell_scenery_flashlight_button_bg;
    public static final int shelldlsdk_reflux_notification_ticker_icon = vpn.netwalker.free.R.drawable.shelldlsdk_reflux_notification_ticker_icon;
    public static final int video_cover = vpn.netwalker.free.R.drawable.video_cover;
}
