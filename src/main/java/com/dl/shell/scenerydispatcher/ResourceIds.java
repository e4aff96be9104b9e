package com.dl.shell.scenerydispatcher;

/**
 * Packages for which the install and uninstall scenes never show.
 */
public final class ResourceIds {
    public static final int whiteapp_list = vpn.netwalker.free.R.array.whiteapp_list;
}
