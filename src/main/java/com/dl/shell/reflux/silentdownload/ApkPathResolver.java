package com.dl.shell.reflux.silentdownload;

import com.dl.shell.reflux.RefluxEnv;

import java.io.File;

/**
 * Where an app's APK is saved: the app's external files folder "reflux", which the installer can
 * read, one file per package and download URL.
 */
public class ApkPathResolver {

    /**
     * Null when there is no external storage.
     */
    public static String getApkPath(String packageName, String version) {
        File dir = RefluxEnv.getContext().getExternalFilesDir("reflux");
        if (dir == null) {
            return null;
        }
        return new File(dir, packageName + "_" + Integer.toHexString(version.hashCode()) + ".apk").getPath();
    }
}
