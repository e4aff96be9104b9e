package com.dl.shell.grid.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.grid.GridPrefs;
import com.dl.shell.grid.GridUtils;
import com.dl.shell.grid.PullScheduler;
import com.fennolor.ui.network.ServerConfig;

import org.json.JSONObject;

import java.util.Iterator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Pulls the grid's ads of each sid from the ad server: GET <api>data/grid_<sid>.json, an object
 * with "ads" (the sid's ads, kept as sent for GridUtils) and "config" (settings stored under
 * their own names in the grid's preferences, where GridPrefs, GridUtils and VideoSettings read
 * them).
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public Puller getPuller(int sid) {
        return new Puller(sid);
    }

    public class Puller {
        private final int sid;

        Puller(int sid) {
            this.sid = sid;
        }

        /**
         * Blocking; runs on a worker thread. A failed pull keeps the ads stored before.
         */
        public void pull() {
            Context context = PullScheduler.getAppContext();
            long now = System.currentTimeMillis();
            GridPrefs.setPullClientTime(context, sid, now);
            Request request = new Request.Builder().url(ServerConfig.API + "data/grid_" + sid + ".json").build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                JSONObject body = new JSONObject(response.body().string());
                SharedPreferences.Editor editor = GridPrefs.getPrefs(context, "_sp_file_grid").edit();
                JSONObject config = body.optJSONObject("config");
                if (config != null) {
                    for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        Object value = config.get(key);
                        if (value instanceof Boolean) {
                            editor.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Integer) {
                            editor.putInt(key, (Integer) value);
                        } else if (value instanceof Long) {
                            editor.putLong(key, (Long) value);
                        } else {
                            editor.putString(key, String.valueOf(value));
                        }
                    }
                }
                editor.putString(GridUtils.ADS_KEY + sid, body.getJSONArray("ads").toString()).commit();
                GridPrefs.setLatestPullTime(context, sid, now);
                GridPrefs.setPullSuccessClientTime(context, sid, now);
            } catch (Exception e) {
                GridPrefs.setPullFailClientTime(context, sid, now);
                if (Logger.isEnabled()) {
                    Logger.debug("SDKGrid", "pull sid " + sid + " failed: " + e);
                }
            }
        }
    }
}
