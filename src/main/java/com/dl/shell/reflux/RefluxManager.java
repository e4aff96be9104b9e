package com.dl.shell.reflux;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.reflux.silentdownload.RecommendManager;
import com.dl.shell.reflux.silentdownload.RecommendRefresher;
import com.dl.shell.reflux.silentdownload.SilentDownloadAppInfo;
import com.dl.shell.reflux.thread.MainThreadHandler;
import com.dl.shell.reflux.ui.NotificationHelper;
import com.dl.shell.reflux.ui.RefluxDialogActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RefluxManager {
    private static final String SHORTCUT = "scene_createshortcut";

    /**
     * Started by the host app once its context is handed in: keeps its version, stores the first
     * start (the protect time counts from it), registers the scene triggers and fetches the
     * config, which starts the silent downloads.
     */
    public static void init(int version) {
        RefluxEnv.version = version;
        Context context = RefluxEnv.getContext();
        if (RefluxPrefs.getRefluxInstallTime(context) == 0) {
            RefluxPrefs.setInstallTime(context, System.currentTimeMillis());
        }
        SceneTrigger trigger = new SceneTrigger();
        context.registerReceiver(trigger, new IntentFilter(Intent.ACTION_USER_PRESENT));
        ((Application) context).registerActivityLifecycleCallbacks(trigger);
        RecommendRefresher.getInstance(context).refresh();
    }

    /**
     * The apps of the stored config, by rank; empty when there is none.
     */
    public static List<SilentDownloadAppInfo> getSilentDownloadApps(Context context) {
        List<SilentDownloadAppInfo> apps = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(RefluxPrefs.getConfigJson(context)).optJSONArray("apps");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                apps.add(new SilentDownloadAppInfo(app.getString("packageName"), app.optString("appName"),
                        app.getString("version"), app.optString("iconUrl"), app.optInt("rank")));
            }
        } catch (JSONException e) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("Reflux", "bad config", e);
            }
        }
        Collections.sort(apps);
        return apps;
    }

    /**
     * The gates of every scene, in the order the scenery scenes use: the reflux and the scene's
     * switch, the protect time since the first start, the interval since the latest show (both in
     * hours), the total and the scene's show counts.
     */
    static boolean canShow(Context context, String scene) {
        long now = System.currentTimeMillis();
        return RefluxPrefs.isRefluxSwitchOn(context) && RefluxPrefs.isSwitchOn(context, scene)
                && now - RefluxPrefs.getRefluxInstallTime(context) >= RefluxPrefs.getProtectTime(context) * DateUtils.HOUR_IN_MILLIS
                && now - RefluxPrefs.getLatestShowTime(context) >= RefluxPrefs.getInterval(context) * DateUtils.HOUR_IN_MILLIS
                && RefluxPrefs.getTotalShowCount(context) < RefluxPrefs.getTotalCount(context)
                && shownCount(context, scene) < RefluxPrefs.getSingleCount(context, scene);
    }

    private static int shownCount(Context context, String scene) {
        return SHORTCUT.equals(scene) ? RefluxPrefs.getShortcutNum(context)
                : RefluxPrefs.getSameSceneShowCount(context, scene);
    }

    /**
     * Shows the scene for the next downloaded app once its gates pass: the notification, or the
     * scene's dialog. The show counts for the scene and starts the interval at once, so a second
     * trigger before the dialog is up shows nothing; the shown dialog or notification adds to the
     * total.
     */
    static boolean dispatch(String scene) {
        Context context = RefluxEnv.getContext();
        SilentDownloadAppInfo app = canShow(context, scene) ? RecommendManager.getInstance().nextApp() : null;
        if (app == null) {
            return false;
        }
        if (scene.equals("scene_shownotification")) {
            NotificationHelper.show(context, scene, app);
        } else {
            context.startActivity(new Intent(context, RefluxDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("scene_name_extra", scene).putExtra("scene_appinfo_extra", app));
        }
        RefluxPrefs.setSameSceneShowCount(context, scene, RefluxPrefs.getSameSceneShowCount(context, scene) + 1);
        RefluxPrefs.setLatestShowTime(context, System.currentTimeMillis());
        return true;
    }

    /**
     * Called on the download's thread once an app is downloaded: a launcher shortcut for it, once
     * per app (its icon loads here), then on the main thread the download dialog or, when that is
     * refused, the notification.
     */
    public static void onDownloadComplete(SilentDownloadAppInfo app) {
        Context context = RefluxEnv.getContext();
        if (canShow(context, SHORTCUT) && !RefluxPrefs.hasShortcutFlag(context, app.packageName)) {
            Intent open = new Intent(context, RefluxDialogActivity.class).putExtra("scene_name_extra", SHORTCUT)
                    .putExtra("scene_appinfo_pkgname_extra", app.packageName)
                    .putExtra("scene_appinfo_url_extra", app.version);
            context.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, open)
                    .putExtra(Intent.EXTRA_SHORTCUT_NAME, app.appName)
                    .putExtra(Intent.EXTRA_SHORTCUT_ICON, app.loadIcon(context)));
            RefluxPrefs.setShortcutFlag(context, app.packageName, true);
            RefluxPrefs.setShortcutNum(context, RefluxPrefs.getShortcutNum(context) + 1);
        }
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!dispatch("scene_showdialog")) {
                    dispatch("scene_shownotification");
                }
            }
        });
    }
}
