// Stand-in for the report SDK's id call, made under an obfuscated name (no registry serves it);
// not that SDK. The stand-in has no id of that service to give: it answers "".
package com.baidu.mobula.reportsdk;

import android.content.Context;

public class a_2 {
    public static String a(Context context) {
        return "";
    }
}
