// Stand-in for the DX notify library's cloud config pipe (no registry serves the library); not
// that library. register(key, listener) fetches the key's config off the main thread from the
// local backend replacement (GET <netwalker.api>data/datapipe_KEY.json) and, when it differs from
// what the pipe holds, keeps it and calls onDataChanged(key, value) on the main thread for each
// listener of the key. getData(key) answers what the pipe holds (null before the first fetch).
package com.daldato.library.notify;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandIn;

public class DataPipe {
    private static final Map<String, String> DATA = new ConcurrentHashMap<>();
    private static final Map<String, List<DataPipeListener>> LISTENERS = new ConcurrentHashMap<>();

    public static void register(final String key, DataPipeListener listener) {
        List<DataPipeListener> list = LISTENERS.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            LISTENERS.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
        final String api = StandIn.api();
        if (api == null) {
            return;
        }
        StandIn.background(() -> {
            try {
                final String value = StandIn.get(api + "data/datapipe_" + key + ".json");
                StandIn.main(() -> {
                    if (!value.equals(DATA.put(key, value))) {
                        for (DataPipeListener l : LISTENERS.get(key)) {
                            l.onDataChanged(key, value);
                        }
                    }
                });
            } catch (Exception e) {
                Log.w("DataPipe", "no config for " + key + ": " + e);
            }
        });
    }

    public static String getData(String key) {
        return DATA.get(key);
    }
}
