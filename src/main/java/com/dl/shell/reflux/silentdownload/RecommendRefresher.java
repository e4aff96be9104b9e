package com.dl.shell.reflux.silentdownload;

import android.content.Context;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.reflux.RefluxManager;
import com.dl.shell.reflux.RefluxPrefs;
import com.dl.shell.reflux.report.SceneReporter;
import com.dl.shell.reflux.thread.MainThreadHandler;
import com.fennolor.ui.network.ServerConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the reflux config (GET <api>data/reflux_config.json), stores it, and downloads every
 * app of it that isn't downloaded yet. A failed fetch keeps the stored config.
 */
public class RecommendRefresher implements Runnable {
    private static RecommendRefresher instance;
    // each refresh on a thread of its own: one that hangs holds up no later one
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private Context context;

    /**
     * Callers hand in the module's context (RefluxEnv.getContext()); the latest one is used.
     */
    public static synchronized RecommendRefresher getInstance(Context context) {
        if (instance == null) {
            instance = new RecommendRefresher();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void refresh() {
        executor.execute(this);
    }

    @Override
    public void run() {
        final Context context = this.context;
        String url = ServerConfig.API + "data/reflux_config.json";
        try {
            saveConfig(context, new URL(url), new JSONObject(read(url)));
        } catch (IOException | JSONException e) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("Reflux", "config not fetched", e);
            }
        }
        RecommendManager.getInstance().reloadApps();
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (SilentDownloadAppInfo app : RecommendManager.getInstance().getApps()) {
                    if (!app.isDownloaded()) {
                        SilentDownloadManager.getInstance(context).startDownload(app.packageName, app.version,
                                new DownloadReporter(context, app));
                    }
                }
            }
        });
    }

    /**
     * Each app's version is its download URL (relative ones are taken from the config's URL); its
     * "document" holds the dialog texts by language, "startup" launches it once installed; "switch"
     * turns reflux on, "scenes" holds each scene's switch and show count.
     */
    private static void saveConfig(Context context, URL base, JSONObject config) throws IOException, JSONException {
        JSONArray apps = config.optJSONArray("apps");
        for (int i = 0; apps != null && i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            String packageName = app.getString("packageName");
            app.put("version", new URL(base, app.getString("version")).toString());
            RefluxPrefs.setAppDocument(context, packageName, app.optString("document", "{}"));
            RefluxPrefs.setStartupFlag(context, packageName, app.optBoolean("startup"));
        }
        RefluxPrefs.setConfigJson(context, config.toString());
        RefluxPrefs.setRefluxSwitch(context, config.optBoolean("switch"));
        RefluxPrefs.setTotalCount(context, config.optInt("totalcount", 8));
        RefluxPrefs.setInterval(context, config.optLong("interval", 3));
        RefluxPrefs.setProtectTime(context, config.optLong("protecttime", 6));
        RefluxPrefs.setUninstallProtectTime(context, config.optInt("uninstallprotecttime", 72));
        JSONObject scenes = config.optJSONObject("scenes");
        for (Iterator<String> names = scenes == null ? null : scenes.keys(); names != null && names.hasNext(); ) {
            String scene = names.next();
            RefluxPrefs.setSwitch(context, scene, scenes.getJSONObject(scene).optBoolean("switch"));
            RefluxPrefs.setSingleCount(context, scene, scenes.getJSONObject(scene).optInt("count", 3));
        }
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * Reports each finished silent download and hands the app to the scenes.
     */
    private static class DownloadReporter implements ProgressCallback {
        private final Context context;
        private final SilentDownloadAppInfo app;

        DownloadReporter(Context context, SilentDownloadAppInfo app) {
            this.context = context;
            this.app = app;
        }

        @Override
        public int getId() {
            return app.packageName.hashCode();
        }

        @Override
        public void onDownloadComplete(String packageName, String key, long downloadedSize) {
            SceneReporter.reportDownload(context, packageName, "Silentdownload_entry");
            RefluxManager.onDownloadComplete(app);
        }

        @Override
        public void onDownloadFinished(String key, long downloadedSize) {
        }

        @Override
        public void onDownloadFailed(String key, int errCode, long downloadedSize) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("Reflux", app.packageName + " download failed: " + errCode + " at " + downloadedSize);
            }
        }

        @Override
        public void onDownloadCancelled(String key) {
        }

        @Override
        public void onDownloadProgress(String key, int percent, long haveDownloadSize, long speed) {
        }
    }
}
