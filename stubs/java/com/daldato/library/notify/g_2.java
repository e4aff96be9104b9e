// Stand-in for the DX notify library's config, called under an obfuscated name (no registry
// serves the library); not that library. Fields as the app sets them: a context, b debug,
// e package name.
package com.daldato.library.notify;

import android.content.Context;

public class g_2 {
    public Context a;
    public boolean b;
    public String e;
}
