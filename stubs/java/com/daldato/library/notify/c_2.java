// Stand-in for the DX notify library's set-up, called under an obfuscated name (no registry
// serves the library); not that library. The config changes nothing here.
package com.daldato.library.notify;

public class c_2 {
    public static void a(g_2 cfg) {
    }
}
