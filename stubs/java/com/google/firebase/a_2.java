// Stand-in for a Firebase hook that the app calls under an obfuscated name (no Firebase project
// here); not that SDK: a no-op.
package com.google.firebase;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
