/*
 * Sends outer-ads stats. Each public method builds a small JSON object of one or two string fields
 * and passes it with a key to ReportService, always with 0 as the second argument.
 */
package com.daldato.outerads;

import android.content.Context;

import com.daldato.dxservice.core.ReportService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outer ads' stats, sent through the DX report service as key + JSON content.
 */
public class AdStats {

    public static void reportPopupShow(Context context, String sourceType, String sourceTag) {
        reportEvent(context, "pas", params("source", sourceType, "tag", sourceTag));
    }

    public static void reportPopupClick(Context context, String sourceType, String sourceTag) {
        reportEvent(context, "pac", params("source", sourceType, "tag", sourceTag));
    }

    public static void reportPopupCardClick(Context context, String sourceType) {
        reportEvent(context, "pacc", params("source", sourceType, null, null));
    }

    /**
     * One action under the key, e.g. ("taac", "tacc") for the trigger card's close.
     */
    public static void reportAction(Context context, String key, String action) {
        reportEvent(context, key, params("ac", action, null, null));
    }

    public static void reportEvent(Context context, String key, JSONObject params) {
        ReportService.getInstance(context).report(key, 0, params);
    }

    /**
     * A null key2 leaves the object with one field. With Android's org.json a null value leaves
     * its key out, so a null sourceTag sends no "tag".
     */
    private static JSONObject params(String key1, String value1, String key2, String value2) {
        JSONObject params = new JSONObject();
        try {
            params.put(key1, value1);
            if (key2 != null) {
                params.put(key2, value2);
            }
        } catch (JSONException e) {
            // keys are never null here
        }
        return params;
    }
}
