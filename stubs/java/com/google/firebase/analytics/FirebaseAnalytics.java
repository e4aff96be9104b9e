// Stand-in for Firebase Analytics (no Firebase project here); not that SDK. logEvent sends the
// event off the main thread to the local stats replacement: POST <netwalker.api>stats/firebase
// with {"event":NAME,"params":{bundle}}; nothing when netwalker.api is unset.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import standin.StandIn;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(params.get(key)));
                } catch (Exception ignored) {
                    // a key is never null in a Bundle
                }
            }
        }
        StandIn.postStat("firebase", name, json);
    }
}
