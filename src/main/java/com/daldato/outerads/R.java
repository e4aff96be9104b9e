package com.daldato.outerads;

/**
 * The app's resources that the trigger ad screen names through this package.
 */
public final class R {

    public static final class id {
        public static final int root = vpn.netwalker.free.R.id.root;
        public static final int container = vpn.netwalker.free.R.id.container;
        public static final int trigger_loading_area = vpn.netwalker.free.R.id.trigger_loading_area;
        public static final int trigger_retry_btn = vpn.netwalker.free.R.id.trigger_retry_btn;
        public static final int trigger_robot = vpn.netwalker.free.R.id.trigger_robot;
        public static final int trigger_cloud1 = vpn.netwalker.free.R.id.trigger_cloud1;
        public static final int trigger_cloud2 = vpn.netwalker.free.R.id.trigger_cloud2;
        public static final int ad_refresh = vpn.netwalker.free.R.id.ad_refresh;
        public static final int trigger_close = vpn.netwalker.free.R.id.trigger_close;
    }

    public static final class layout {
        public static final int ad_trigger_activity = vpn.netwalker.free.R.layout.ad_trigger_activity;
    }

    public static final class drawable {
        public static final int trigger_robot = vpn.netwalker.free.R.drawable.trigger_robot;
        public static final int trigger_cloud = vpn.netwalker.free.R.drawable.trigger_cloud;
    }

    public static final class dimen {
        public static final int trigger_loading_area_width = vpn.netwalker.free.R.dimen.trigger_loading_area_width;
    }
}
