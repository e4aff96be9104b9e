package com.dl.shell.scenerydispatcher;

/**
 * The packages that scenes recommend when the cloud config names none.
 */
public final class StringResources {
    public static final int shell_dlsdk_pkgname_battery = vpn.netwalker.free.R.string.shell_dlsdk_pkgname_battery;
    public static final int shell_dlsdk_pkgname_booster = vpn.netwalker.free.R.string.shell_dlsdk_pkgname_booster;
    public static final int shell_dlsdk_pkgname_cleaner = vpn.netwalker.free.R.string.shell_dlsdk_pkgname_cleaner;
    public static final int shell_dlsdk_pkgname_cooler = vpn.netwalker.free.R.string.shell_dlsdk_pkgname_cooler;
    public static final int shell_dlsdk_pkgname_antivirus = vpn.netwalker.free.R.string.shell_dlsdk_pkgname_antivirus;
}
