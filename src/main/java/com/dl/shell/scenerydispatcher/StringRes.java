package com.dl.shell.scenerydispatcher;

/**
 * Texts of the scene pages (HTML).
 */
public final class StringRes {
    public static final int shell_dlsdk_battery_sharpdec_content = vpn.netwalker.free.R.string.shell_dlsdk_battery_sharpdec_content;
    public static final int shell_dlsdk_battery_sharpdec_button = vpn.netwalker.free.R.string.shell_dlsdk_battery_sharpdec_button;
    public static final int shell_dlsdk_battery_flashlight_content = vpn.netwalker.free.R.string.shell_dlsdk_battery_flashlight_content;
    public static final int shell_dlsdk_battery_flashlight_button = vpn.netwalker.free.R.string.shell_dlsdk_battery_flashlight_button;
    public static final int shell_dlsdk_battery_install_content = vpn.netwalker.free.R.string.shell_dlsdk_battery_install_content;
    public static final int shell_dlsdk_battery_install_button = vpn.netwalker.free.R.string.shell_dlsdk_battery_install_button;
    public static final int shell_dlsdk_battery_memory_content = vpn.netwalker.free.R.string.shell_dlsdk_battery_memory_content;
    public static final int shell_dlsdk_battery_memory_button = vpn.netwalker.free.R.string.shell_dlsdk_battery_memory_button;
    public static final int shell_dlsdk_battery_netsafe_content = vpn.netwalker.free.R.string.shell_dlsdk_battery_netsafe_content;
    public static final int shell_dlsdk_battery_netsafe_button = vpn.netwalker.free.R.string.shell_dlsdk_battery_netsafe_button;
    public static final int shell_dlsdk_battery_phonetemp_content = vpn.netwalker.free.R.string.shell_dlsdk_battery_phonetemp_content;
    public static final int shell_dlsdk_battery_uninstall_content = vpn.netwalker.free.R.string.shell_dlsdk_battery_uninstall_content;
    public static final int shell_dlsdk_battery_uninstall_button = vpn.netwalker.free.R.string.shell_dlsdk_battery_uninstall_button;
    public static final int shell_dlsdk_battery_phonetemp_button = vpn.netwalker.free.R.string.shell_dlsdk_battery_phonetemp_button;
}
