/*
 * Returns the text of the asset dxtoolbox/ad_license.json, which AdManager passes to
 * DuAdNetwork.init. readLicense copies the asset into a byte array through a buffered stream in
 * 4096-byte chunks. If that yields an empty string, it reads the same asset again through
 * readLicenseFromAssets. Both paths close their stream with closeQuietly, which ignores null and
 * close errors.
 */
package com.fennolor.ui.ad;

import android.content.Context;
import android.text.TextUtils;

import com.fennolor.ui.MainApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class AdLicenseReader {
    public static String readLicense() {
        Context context = MainApplication.getInstance().getApplicationContext();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedInputStream bufferedInputStream = null;
        try {
            // An IOException here is only printed. Bytes read before the failure stay in the
            // buffer and are returned.
            bufferedInputStream = new BufferedInputStream(context.getAssets().open("dxtoolbox/ad_license.json"));
            byte[] buffer = new byte[4096];
            int readLength;
            while ((readLength = bufferedInputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, readLength);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(bufferedInputStream);
        }
        // Decodes with the platform default charset.
        String license = byteArrayOutputStream.toString();
        if (TextUtils.isEmpty(license)) {
            license = readLicenseFromAssets(context);
        }
        return license;
    }

    /**
     * Returns null for a null context or on any exception, so readLicense itself can return null.
     */
    private static String readLicenseFromAssets(final Context context) {
        if (context == null) {
            return null;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open("dxtoolbox/ad_license.json");
            StringBuilder sb = new StringBuilder();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                sb.append(new String(buffer, 0, len));
            }
            String json = sb.toString();
            return json;
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e1) {
            }
        }
    }
}
