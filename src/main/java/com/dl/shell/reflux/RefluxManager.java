package com.dl.shell.reflux;

import android.content.Context;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.reflux.silentdownload.RecommendRefresher;
import com.dl.shell.reflux.silentdownload.SilentDownloadAppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RefluxManager {

    /**
     * Started by the host app once its context is handed in: keeps its version and fetches the
     * config, which starts the silent downloads.
     */
    public static void init(int version) {
        RefluxEnv.version = version;
        RecommendRefresher.getInstance(RefluxEnv.getContext()).refresh();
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
}
