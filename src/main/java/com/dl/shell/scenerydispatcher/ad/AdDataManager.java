package com.dl.shell.scenerydispatcher.ad;

import android.text.TextUtils;

import com.daldato.library.notify.DataPipe;
import com.daldato.library.notify.DataPipeListener;
import com.dl.shell.grid.download.AdData;
import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.storage.SceneryPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad texts and images of recommended packages. The cloud sends them through the DataPipe as one
 * JSON object keyed by package name, each {"content", "buttonText", "imageUrl"}; the latest is
 * kept as SceneryPreferences' cloud ad data.
 */
public class AdDataManager implements DataPipeListener {

    private static AdDataManager instance;

    public static synchronized AdDataManager getInstance() {
        if (instance == null) {
            instance = new AdDataManager();
        }
        return instance;
    }

    /**
     * Keeps what the pipe already holds, then each change.
     */
    public void startDataPipe(String key) {
        DataPipe.register(key, this);
        onDataChanged(key, DataPipe.getData(key));
    }

    @Override
    public void onDataChanged(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            SceneryPreferences.setCloudAddata(SceneryContext.getContext(), value);
        }
    }

    /**
     * null when the cloud sent nothing for the package.
     */
    public AdData getAdData(String pkgName) {
        try {
            JSONObject json = new JSONObject(SceneryPreferences.getCloudAddata(SceneryContext.getContext()))
                    .optJSONObject(pkgName);
            if (json == null) {
                return null;
            }
            AdData adData = new AdData();
            adData.packageName = pkgName;
            adData.description = json.optString("content");
            adData.buttonText = json.optString("buttonText");
            adData.iconUrl = json.optString("imageUrl");
            return adData;
        } catch (JSONException e) {
            return null;
        }
    }
}
