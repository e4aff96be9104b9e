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

    public static boolean isSwitchOn(boolean isOrganic) {
        boolean switchOn;
        // A user counts as new when the stored install time is at or after the stored divide time.
        // The switch is then picked from four flags, one per combination of new or old and organic
        // or not.
        boolean isNewUser = GridPrefs.getInstallTime(PullScheduler.getAppContext()) >= GridPrefs.getFsUserDivTime(context);
        if (isNewUser) {
            if (isOrganic) {
                switchOn = GridPrefs.getInnerNewOrgSwitch(context);
            } else {
                switchOn = GridPrefs.getInnerNewSwitch(context);
            }

        } else {
            if (isOrganic) {
                switchOn = GridPrefs.getInnerOrgSwitch(context);
            } else {
                switchOn = GridPrefs.getInnerSwitch(context);
            }
        }

        return switchOn;
    }


    public static int getProtectTime(boolean isOrganic) {
        return isOrganic ? GridPrefs.getInnerOrgProTime(context) : GridPrefs.getInnerProTime(context);
    }


    public static int getShowLimit(boolean isOrganic) {
        return isOrganic ? GridPrefs.getInnerOrgShowLimit(context) : GridPrefs.getInnerShowLimit(context);
    }

    public static int getIntervalMinutes(boolean isOrganic) {
        return isOrganic ? GridPrefs.getInnerOrgIntervalMinute(context) : GridPrefs.getInnerIntervalMinute(context);
    }
}
