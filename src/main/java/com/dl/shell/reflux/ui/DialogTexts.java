package com.dl.shell.reflux.ui;

import android.content.Context;
import android.content.res.Resources;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.reflux.RefluxEnv;
import com.dl.shell.reflux.RefluxPrefs;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogTexts {
    private static final boolean logEnabled = Logger.isEnabled();

    private static String getLanguage() {
        Resources resources = RefluxEnv.getContext().getResources();
        String language = null;
        if (resources != null) {
            Locale locale = resources.getConfiguration().locale;
            if (locale != null) {
                language = locale.toString().toUpperCase();
                if (!"ZH_CN".equals(language) && !"ZH_TW".equals(language) && !"PT_BR".equals(language) && !"ES_US".equals(language)) {
                    if (language != null && (language.startsWith("ZH_CN"))) {
                        language = "ZH_CN";
                    } else if (language != null && language.startsWith("ZH_TW")) {
                        language = "ZH_TW";
                    } else if (language != null && language.startsWith("PT_BR")) {
                        language = "PT_BR";
                    } else if (language != null && language.startsWith("ES_US")) {
                        language = "ES_US";
                    } else if (language != null && language.length() > 2) {
                        language = language.substring(0, 2);
                    }
                }
            }
        }

        return language;
    }

    public static String[] loadTexts(Context context, String pkgName) {
        String document = RefluxPrefs.getAppDocument(context, pkgName);
        String language = getLanguage();
        if (logEnabled) {
            Logger.log("Reflux", "language = " + language);
        }

        if (language == null) {
            language = "EN";
        }

        String[] result = new String[]{"Found scam calls", "Improves phone\'s safety. Prevents malicious calls.", "FIX NOW"};
        JSONObject rootObject;
        JSONObject resultObject;
        try {
            rootObject = new JSONObject(document);
            if (rootObject != null) {
                resultObject = rootObject.optJSONObject(language);
                if (resultObject == null) {
                    resultObject = rootObject.optJSONObject("EN");
                }
                if (resultObject == null) {
                    return result;
                } else {
                    result[0] = resultObject.optString("title", result[0]);
                    result[1] = resultObject.optString("content", result[1]);
                    result[2] = resultObject.optString("button", result[2]);
                }
            }
        } catch (JSONException e) {
            if (logEnabled) {
                Logger.log("Reflux", e.getMessage());
            }
        }

        return result;
    }
}
