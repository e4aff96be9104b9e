package com.dl.shell.grid.report;

import android.content.Context;

import com.daldato.dxservice.core.ReportService;
import com.dl.shell.common.utils.Logger;
import com.dl.shell.grid.download.AdData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The grid's reports: shows, clicks and installs of its ads and the home-scene popup's refusals,
 * each an event of the DX report service.
 */
public class GridReporter {

    public static void report(Context context, String key, JSONObject content) {
        ReportService.getInstance(context).report(key, 0, content);
        if (Logger.isEnabled()) {
            Logger.debug("SDKGrid", "report " + key + " " + content);
        }
    }

    /**
     * Sends the names and values given in turn, e.g. report(ctx, key, "pkg", pkg, "sid", sid).
     */
    public static void report(Context context, String key, Object... namesAndValues) {
        JSONObject content = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                content.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // only a null name fails, and the names here are literals
        }
        report(context, key, content);
    }

    public static void reportRecommendInstall(Context context, String pkg, int sid, String logId, long id, int index,
                                              boolean preset, int uiStyleType, int resourceType, boolean hasAd) {
        report(context, "grid_recommend_install", "pkg", pkg, "sid", sid, "logid", logId, "id", id, "index", index,
                "preset", preset, "style", uiStyleType, "restype", resourceType, "hasad", hasAd);
    }

    public static void reportRecommendBigImageInstall(Context context, String pkg, int sid, String logId, long id,
                                                      int index, boolean preset, int uiStyleType, int resourceType,
                                                      boolean hasAd) {
        report(context, "grid_recommend_bigimage_install", "pkg", pkg, "sid", sid, "logid", logId, "id", id,
                "index", index, "preset", preset, "style", uiStyleType, "restype", resourceType, "hasad", hasAd);
    }

    public static void reportPresetInstall(Context context, String pkg, int sid, int index, int uiStyleType,
                                           int resourceType, boolean showAd) {
        report(context, "grid_preset_install", "pkg", pkg, "sid", sid, "index", index, "style", uiStyleType,
                "restype", resourceType, "hasad", showAd);
    }

    public static void reportPresetRecommendInstall(Context context, String pkg, int sid, int index, int uiStyleType,
                                                    int resourceType, boolean showAd) {
        report(context, "grid_preset_recommend_install", "pkg", pkg, "sid", sid, "index", index,
                "style", uiStyleType, "restype", resourceType, "hasad", showAd);
    }

    public static void reportPresetShow(Context context, String pkg, int id, int index, int uiStyleType,
                                        int resourceType, boolean hasAd) {
        report(context, "grid_preset_show", "pkg", pkg, "id", id, "index", index, "style", uiStyleType,
                "restype", resourceType, "hasad", hasAd);
    }

    public static void reportPresetClick(Context context, String pkg, int id, int index, int uiStyleType,
                                         int resourceType, boolean hasAd) {
        report(context, "grid_preset_click", "pkg", pkg, "id", id, "index", index, "style", uiStyleType,
                "restype", resourceType, "hasad", hasAd);
    }

    /**
     * page: 2 for the detail page.
     */
    public static void reportCloudShow(Context context, AdData adData, int page, int index, boolean hasAd) {
        report(context, "grid_cloud_show", "pkg", adData.packageName, "sid", adData.sid, "id", adData.adId,
                "logid", adData.adLogId, "page", page, "index", index, "hasad", hasAd);
    }

    public static void reportCloudClick(Context context, AdData adData, int page, int index, int resourceType,
                                        boolean hasAd) {
        report(context, "grid_cloud_click", "pkg", adData.packageName, "sid", adData.sid, "id", adData.adId,
                "logid", adData.adLogId, "page", page, "index", index, "restype", resourceType, "hasad", hasAd);
    }
}
