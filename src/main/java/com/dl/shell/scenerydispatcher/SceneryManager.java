package com.dl.shell.scenerydispatcher;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.scenes.AbstractScene;
import com.dl.shell.scenerydispatcher.storage.SceneryPreferences;

/**
 * Holds the config that SceneryConfigLoader builds and shows a scene when a trigger names it: the
 * user type, the general rules and then the scene's own canShow decide. Runs on the main thread.
 */
public class SceneryManager {

    private static final boolean DEBUG = Logger.isDebug();
    private static SceneryManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SceneryConfig config;

    public static synchronized SceneryManager getInstance() {
        if (instance == null) {
            instance = new SceneryManager();
        }
        return instance;
    }

    /**
     * Stores the general rules where SceneryContext, dispatch and the other host apps read them.
     * The first config marks the start of the new-user protection.
     */
    public void setConfig(SceneryConfig config) {
        Context context = SceneryContext.getContext();
        GeneralRules rules = config.generalRules;
        SceneryPreferences.setPriority(context, rules.priority);
        SceneryPreferences.setTimestamp(context, rules.timeStamp);
        SceneryPreferences.setNewUserProtectTime(context, rules.newUserProTime);
        SceneryPreferences.setConfigCount(context, rules.totalShowNum);
        SceneryPreferences.setShowGap(context, rules.showGap);
        SceneryPreferences.setOriginDialog(context, rules.originDialog);
        SceneryPreferences.setOriginNoneDialog(context, rules.originNoneDialog);
        if (SceneryPreferences.getSceneryInstallTime(context) <= 0) {
            SceneryPreferences.setSceneryInstallTime(context, System.currentTimeMillis());
        }
        this.config = config;
    }

    /**
     * A shown scene counts toward the total and the gap of every scene, here and in the other
     * host apps.
     */
    public void dispatch(String key, Bundle bundle) {
        AbstractScene scene = config == null ? null : config.executors.get(key);
        if (scene == null || !SceneryContext.isEnabledForUserType() || !isAllowedByGeneralRules()) {
            if (DEBUG) {
                Logger.log("ShellScene", key + ": not dispatched");
            }
            return;
        }
        if (scene.canShow(bundle) && scene.show(bundle)) {
            Context context = SceneryContext.getContext();
            SceneryPreferences.setTotalShowCount(context, SceneryPreferences.getTotalShowCount(context) + 1);
            SceneryPreferences.setTotalLatestShowTime(context, System.currentTimeMillis());
            SceneryPreferences.propagateShowRecord(context, key);
        }
    }

    public void dispatchDelayed(final String key, final Bundle bundle, long delay) {
        handler.postDelayed(() -> dispatch(key, bundle), delay);
    }

    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    /**
     * New-user protection since the first config, the total show count, and the gap since the
     * latest show of any scene.
     */
    private static boolean isAllowedByGeneralRules() {
        Context context = SceneryContext.getContext();
        long now = System.currentTimeMillis();
        return now - SceneryPreferences.getSceneryInstallTime(context) >= SceneryPreferences.getNewUserProtectTime(context)
                && SceneryPreferences.getTotalShowCount(context) < SceneryPreferences.getConfigCount(context)
                && now - SceneryPreferences.getTotalLatestShowTime(context) >= SceneryPreferences.getShowGap(context);
    }
}
