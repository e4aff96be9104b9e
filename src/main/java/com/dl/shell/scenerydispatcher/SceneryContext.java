/*
 * Holds the channel and version code given to init and supplies the application Context from
 * AppContextProvider. It also decides, from the user type and the flags in SceneryPreferences,
 * whether scenes may show.
 */
package com.dl.shell.scenerydispatcher;

import android.content.Context;

import com.dl.shell.common.AppContextProvider;
import com.dl.shell.common.utils.Logger;
import com.dl.shell.grid.usertype.IUserType;
import com.dl.shell.scenerydispatcher.storage.SceneryPreferences;

public class SceneryContext {

    private static String sChannel;
    private static int sVersionCode;

    /**
     * Until init runs, getChannel returns null and getVersionCode returns 0.
     */
    public static void init(String channel, int versionCode) {
        sChannel = channel;
        sVersionCode = versionCode;
    }

    public static Context getContext() {
        return AppContextProvider.getContext();
    }

    /**
     * 获取当前的渠道
     */
    public static String getChannel() {
        return sChannel;
    }

    /**
     * 获取当前app versionCode
     */
    public static int getVersionCode() {
        return sVersionCode;
    }

    /**
     * 根据用户类型返回对应的场景开关配置，其他用户类型返回false
     */
    public static boolean isEnabledForUserType() {
        IUserType.Type type = AppContextProvider.getUserType();
        if (Logger.isDebug()) {
            Logger.log("ShellScene", "usertype :" + type);
        }
        boolean configValid;
        // Only ORGANIC and ORGANIC_NONE read a stored flag; every other type yields false. A null
        // type throws NullPointerException at the switch.
        switch (type) {
            case ORGANIC:
                configValid = SceneryPreferences.isOriginDialog(getContext());
                break;
            case ORGANIC_NONE:
                configValid = SceneryPreferences.isOriginNoneDialog(getContext());
                break;
            default:
                configValid = false;
                break;
        }
        return configValid;
    }
}
