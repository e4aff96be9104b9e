/*
 * Handles the OkHttp response to the ad switch config request that AdManager sends. It decodes the
 * body as UTF-8 JSON, takes data.outerads, and passes that object as a string to
 * GankerAds.setConfig.
 */
package com.fennolor.ui.ad;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import com.adslibs.ganker.GankerAds;
import com.fennolor.vpn.util.Logger;

class AdConfigCallback implements Callback {
    final AdManager manager;

    AdConfigCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // An unreadable body, bad JSON or a missing data object all end in the catch below, so
            // setConfig is not called. Network failures are ignored in onFailure.
            String jsonString = new String(response.body().bytes(), "utf-8");
            Logger.log("url", "jsonString:" + jsonString);
            JSONObject json = new JSONObject(jsonString);
            JSONObject dataObj = json.optJSONObject("data");
            JSONObject object = dataObj.optJSONObject("outerads");
            if (object != null) {
                GankerAds.setConfig(object.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
