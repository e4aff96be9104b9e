/*
 * Computes a fingerprint of the app's signing certificate for reporting and turns every failure
 * into an empty string.
 */
package com.fennolor.ui.analytics.reporting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.fennolor.ui.MainApplication;

import java.security.MessageDigest;

/**
 * The app's sign: the MD5 of its first signing certificate in hex, empty when there is none.
 */
public class SignGenerator {
    public static String generate() {
        try {
            Context context = MainApplication.getInstance().getApplicationContext();
            // GET_SIGNATURES fills the older signatures field; only the first entry is hashed.
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                // Each byte becomes two lowercase hex digits, so the 16-byte MD5 gives 32
                // characters; for example, byte 10 becomes "0a".
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
