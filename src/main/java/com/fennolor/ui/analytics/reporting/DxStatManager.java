/*
 * Lazily created singleton around a reporting core from a bundled library. The constructor sets up
 * the core only when the app may write system settings. It points the core's endpoints at a host
 * taken from the netwalker.stats system property, with a built-in default, and keeps the core in
 * sCore. logEvent, logJsonEvent, flush and stop do nothing while sCore is null, and they print any
 * exception instead of throwing it, so EventLogger needs no error handling of its own.
 */
package com.fennolor.ui.analytics.reporting;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.fennolor.ui.MainApplication;
import com.fennolor.vpn.util.Logger;
import com.daldato.library.notify.c_2;
import com.daldato.library.notify.g_2;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

public class DxStatManager {
    private static volatile DxStatManager sInstance = null;
    /**
     * Shared by all calls. Stays null if setup was skipped or threw before this field was
     * assigned.
     */
    private static volatile com.daldato.dxservice.core.a_2 sCore;

    public static String sEnvironment = "prod";

    private DxStatManager() {

        // When write permission is missing, nothing is set up and the instance stays inert.
        if (!canWriteSettings()) {
            Logger.log("DX", "!!!!!!!canWriteSettings ======");
        } else {
            try {
                com.daldato.dxservice.core.e.a(DxStatManager.sEnvironment);
                Logger.log("DX", "canWriteSettings ======  go to init DXReport");
                HashMap<String, String> hashMap = new HashMap<>();
                // All four endpoints share this host, which the netwalker.stats system property
                // can override.
                String host = System.getProperty("netwalker.stats", "http://stats.example");
                hashMap.put("feedback", host + "/feedback");
                hashMap.put("appInfo", host + "/api/tokens");
                hashMap.put("data", host + "/api/data");
                hashMap.put("token", host + "/api/tokens");
                com.daldato.dxservice.core.e.a(hashMap);
                g_2 config = new g_2();
                config.a = MainApplication.getInstance().getApplicationContext();
                config.b = false;
                config.e = "vpn.netwalker.free";
                c_2.a(config);
                com.daldato.dxservice.core.a_2.a(MainApplication.getInstance()).a(0);
                sCore = com.daldato.dxservice.core.a_2.a(MainApplication.getInstance());
                sCore.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static DxStatManager getInstance() {
        if (sInstance == null) {
            synchronized (EventLogger.class) {
                if (sInstance == null) {
                    sInstance = new DxStatManager();
                }

            }
        }
        return sInstance;
    }

    private boolean canWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.System.class;
                Method method = clazz.getDeclaredMethod("canWrite", Context.class);
                Object result = method.invoke(clazz, MainApplication.getInstance());
                // Settings.System.canWrite is called by reflection, and its result is parsed from
                // its string form.
                return Boolean.parseBoolean(result.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Below Android M, or if the reflective call throws, permission is assumed and setup goes
        // ahead.
        return true;
    }

    public void logEvent(String eventName, String value) {
        try {
            if (sCore != null) {
                sCore.a();
                sCore.a(eventName, value, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logJsonEvent(String eventName, JSONObject json) {
        try {
            if (sCore != null) {
                sCore.a();
                sCore.a(eventName, 0, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void flush() {
        try {
            if (sCore != null) {
                sCore.a();
                sCore.c();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stop() {
        try {
            if (sCore != null) {
                sCore.a();
                sCore.b();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public com.daldato.dxservice.core.a_2 getCore() {
        if (sCore != null) {
            sCore.a();
            return sCore;
        }
        // Null when setup never produced a core, so callers must check the result.
        return null;
    }
}
