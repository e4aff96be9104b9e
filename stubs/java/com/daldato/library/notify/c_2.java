// Stand-in for the DX notify library's set-up, called under an obfuscated name (no registry
// serves the library); not that library. It keeps the config.
package com.daldato.library.notify;

public class c_2 {
    static volatile g_2 config;

    public static void a(g_2 cfg) {
        config = cfg;
    }
}
