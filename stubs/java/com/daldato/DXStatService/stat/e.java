// Stand-in for a DX stat service call made under an obfuscated name (no registry serves the
// service); not that service. a(context) answers the "lc" value, taken here as the device's
// language and country (such as "en_US").
package com.daldato.DXStatService.stat;

import android.content.Context;

import java.util.Locale;

public class e {
    public static String a(Context context) {
        return Locale.getDefault().toString();
    }
}
