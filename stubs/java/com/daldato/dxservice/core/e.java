// Stand-in for the DX stat SDK's settings, called under an obfuscated name (no registry serves the
// SDK); not that SDK. It keeps the endpoint map (feedback, appInfo, data, token); the core posts
// its events to the "data" URL. The environment changes nothing here.
package com.daldato.dxservice.core;

import java.util.HashMap;
import java.util.Map;

public class e {
    static volatile Map<String, String> urls = new HashMap<>();

    public static void a(String env) {
    }

    public static void a(Map<String, String> map) {
        urls = new HashMap<>(map);
    }
}
