// Stand-in for a Firebase hook that the app's activities call under an obfuscated name (no
// Firebase project here); not that SDK: a no-op.
package com.google.firebase.a;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity) {
    }
}
