package com.dl.shell.scenerydispatcher;

/**
 * Layouts of the shell modules.
 */
public final class LayoutRes {
    public static final int activity_grid_recommed = vpn.netwalker.free.R.layout.activity_grid_recommed;
    public static final int fragment_recommend = vpn.netwalker.free.R.layout.fragment_recommend;
    public static final int pd_home_scene_activity = vpn.netwalker.free.R.layout.pd_home_scene_activity;
    public static final int refluxdialogactivity_layout = vpn.netwalker.free.R.layout.refluxdialogactivity_layout;
    public static final int refluxdialogfragment_layout = vpn.netwalker.free.R.layout.refluxdialogfragment_layout;
    public static final int refluxnotification_layout = vpn.netwalker.free.R.layout.refluxnotification_layout;
    public static final int shell_dialogactivity = vpn.netwalker.free.R.layout.shell_dialogactivity;
    public static final int shell_dl_dialog_fragment_layout = vpn.netwalker.free.R.layout.shell_dl_dialog_fragment_layout;
    public static final int view_gif_controller = vpn.netwalker.free.R.layout.view_gif_controller;
    public static final int view_video_controller = vpn.netwalker.free.R.layout.view_video_controller;
}
