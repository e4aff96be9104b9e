/*
 * Decides whether a recommendation scene may show a dialog, and records each dialog that is shown.
 * canShow checks four base gates in order: the enabled flag, a per-scene show limit, a minimum
 * interval since the last show, and whether the recommended package is already installed.
 * Subclasses add their own trigger checks around that call, and they supply the scene name, the
 * recommended package and the dialog launch. The per-scene count and time are stored in
 * SceneryPreferences under getSceneName(). Calling show() is what advances them.
 */
package com.dl.shell.scenerydispatcher.scenes;

import android.content.Context;
import android.os.Bundle;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.storage.PackageUtils;
import com.dl.shell.scenerydispatcher.storage.SceneryPreferences;

/**
 * 场景
 */
public abstract class AbstractScene
{
    /**
     * debug开关
     */
    protected static final boolean DEBUG = Logger.isDebug();

    /**
     * 是否开启，默认为关
     */
    public boolean enabled = false;

    /**
     * 总共展示次数上限
     */
    public int totalShowNum = 3;

    /**
     * 间隔时间 单位为毫秒
     */
    public long timeInterval = 21600000L;

    /**
     * 推荐的包名
     */
    public String recommendPkgName;

    /**
     * 可用状态
     */
    public boolean available = false;

    /**
     * 能否再次弹框的判断, 即 同一场景是否展示的次数过多
     */
    private boolean isUnderShowLimit(Context context, String sceneName)
    {
        int showCount = SceneryPreferences.getSameSceneShowCount(context, sceneName);
        if (DEBUG) {
            Logger.debug("ShellScene", "检测同一场景展示次数");
            Logger.debug("ShellScene", "--------showCount = " + showCount);
            Logger.debug("ShellScene", "--------mTotalShowNum = " + totalShowNum);
        }
        // The comparison is strict. With the default limit of 3, stored counts 0 to 2 pass and a
        // count of 3 blocks.
        return totalShowNum > showCount;
    }

    /**
     * 能否再次弹框的判断, 即 同一场景是否展示过于频繁
     */
    private boolean isIntervalPassed(Context context, String sceneName)
    {
        long lastShowTime = SceneryPreferences.getSameSceneShowTime(context, sceneName);
        long now = System.currentTimeMillis();
        if (DEBUG) {
            Logger.debug("ShellScene", "检测同一场景展示时间间隔");
            Logger.debug("ShellScene", "--------now = " + now);
            Logger.debug("ShellScene", "--------lastShowTime = " + lastShowTime);
            // This is integer division, so the default 21600000 ms logs as 6 and any interval
            // under an hour logs as 0.
            Logger.debug("ShellScene", "--------mTimeInterval(hour) = " + timeInterval/(3600 * 1000));
        }
        // The current time must be later than the stored time, so a stored time in the future (for
        // example after the clock is set back) blocks the scene. Example with the default
        // interval: a last show at 1000 and now at 21601000 gives a gap of exactly 21600000, which
        // passes.
        return now > lastShowTime && (now - lastShowTime) >= timeInterval;
    }

    protected void logScene(String text) {
        if (AbstractScene.DEBUG) {
            Logger.debug("ShellScene", "----场景类型 " + this.getSceneName() + " " + text);
        }
    }

    /**
     * 这个场景是否可用
     */
    public boolean isAvailable() {
        // This only reports the flag. canShow does not read it; canShow uses enabled instead.
        return available;
    }

    /**
     * 是否可以弹框
     */
    public boolean canShow(Bundle extraData) {
        if (!enabled) {
            if (DEBUG) {
                Logger.info("ShellScene", getSceneName() + "：开关为关");
            }
            return false;
        }

        Context context = SceneryContext.getContext();
        if (!isUnderShowLimit(context, getSceneName())) {
            if (DEBUG) {
                Logger.info("ShellScene", getSceneName() + ": 展示次数过多");
            }
            return false;
        }

        if (!isIntervalPassed(context, getSceneName())) {
            if (DEBUG) {
                Logger.info("ShellScene", getSceneName() + ": 展示过于频繁");
            }
            return false;
        }

        // This is the last base gate. The package checked is the one the subclass returns, which
        // may be a resource fallback.
        if (PackageUtils.isPackageInstalled(context, getRecommendPackage())) {
            if (DEBUG) {
                Logger.info("ShellScene",
                        getSceneName()
                                + ": recommend package "
                                + getRecommendPackage()
                                + " is installed");
            }
            return false;
        }

        return true;
    }

    protected abstract String getRecommendPackage();

    /**
     * 处理
     */
    public final boolean show(Bundle extraData) {
        // The count and time are written only when showDialog returns true. Every subclass shown
        // here returns true even when startActivity throws, so those calls still advance both
        // values.
        boolean result = showDialog(extraData);
        if (result) {
            if (DEBUG) {
                Logger.info("ShellScene", getSceneName() + ": handle scene ,show dialog success");
            }

            // 保存数据
            Context context = SceneryContext.getContext();

            // 展示次数+1
            int showCount = SceneryPreferences.getSameSceneShowCount(context, getSceneName());
            // The count is read and then written for this scene name. Together with the time
            // below, it feeds isUnderShowLimit and isIntervalPassed on the next canShow.
            SceneryPreferences.setSameSceneShowCount(context, getSceneName(), showCount + 1);

            // 更新弹框时间
            long now = System.currentTimeMillis();
            SceneryPreferences.setSameSceneShowTime(context, getSceneName(), now);
        }
        return result;
    }

    public abstract String getSceneName();

    protected abstract boolean showDialog(Bundle extraData);

    public boolean isEnabled() {
        return enabled;
    }

    public int getTotalShowNum() {
        return totalShowNum;
    }
}
