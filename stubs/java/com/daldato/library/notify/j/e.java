// Stand-in for a DX notify library utility called under an obfuscated name (no registry serves
// the library); not that library. b(context, package) answers the package's installer, or null.
package com.daldato.library.notify.j;

import android.content.Context;

public class e {
    public static String b(Context context, String packageName) {
        try {
            return context.getPackageManager().getInstallerPackageName(packageName);
        } catch (Exception ex) {
            return null;
        }
    }
}
