package com.dl.shell.grid.innerpop;

import android.content.Context;

import com.dl.shell.grid.GridPrefs;
import com.dl.shell.grid.PullScheduler;

/**
 * <p/>
 * 网格弹窗的配置信息
 */
public class SceneConfig {
    private static Context context;

    /**
     * Users whose stored install time is at or after the division time read the "new" switches,
     * everyone else the older ones. isOrganic then picks the organic variant.
     */
    public static boolean isSwitchOn(boolean isOrganic) {
        boolean swi;
        boolean flag = GridPrefs.getInstallTime(PullScheduler.getAppContext()) >= GridPrefs.getFsUserDivTime(context);
        if (flag) {
            if (isOrganic) {
                swi = GridPrefs.getInnerNewOrgSwitch(context);
            } else {
                swi = GridPrefs.getInnerNewSwitch(context);
            }

        } else {
            if (isOrganic) {
                swi = GridPrefs.getInnerOrgSwitch(context);
            } else {
                swi = GridPrefs.getInnerSwitch(context);
            }
        }

        return swi;
    }


    /**
     * The controller multiplies this value by an hour, so it is in hours.
     */
    public static int getProtectTime(boolean isOrganic) {
        return isOrganic ? GridPrefs.getInnerOrgProTime(context) : GridPrefs.getInnerProTime(context);
    }


    public static int getShowLimit(boolean isOrganic) {
        return isOrganic ? GridPrefs.getInnerOrgShowLimit(context) : GridPrefs.getInnerShowLimit(context);
    }

    /**
     * The controller multiplies this value by a minute, so it is in minutes.
     */
    public static int getIntervalMinutes(boolean isOrganic) {
        return isOrganic ? GridPrefs.getInnerOrgIntervalMinute(context) : GridPrefs.getInnerIntervalMinute(context);
    }
}
