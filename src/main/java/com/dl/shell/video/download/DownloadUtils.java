/*
 * Static storage helpers for downloads. A save path is the download directory, then a subfolder,
 * then the lowercase hex MD5 of the URL, so each URL maps to one fixed file name per subfolder.
 * Other helpers report whether external storage is mounted and how many bytes are free on the data
 * or external volume.
 */
package com.dl.shell.video.download;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.dl.shell.common.utils.Logger;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DownloadUtils {
    /**
     * If MD5 is unavailable, the input text is returned unchanged; getBytes uses the platform
     * default charset, so the digest depends on it. A 16-byte digest becomes 32 hex characters.
     */
    public static String md5(String text) {
        String result = text;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            result = toHex(digest.digest());
            return result;
        } catch (NoSuchAlgorithmException e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null when the URL is empty or external storage is not mounted; enqueue turns that
     * null into error 200001. For a gif download the result is the download dir, then "gif", then
     * 32 hex characters.
     */
    public static String getSavePath(String downloadUrl, String subFolder) {
        if ((TextUtils.isEmpty(downloadUrl)) || (!isExternalStorageWritable())) {
            return null;
        }

        return new File(getDownloadDir() + File.separator + subFolder + File.separator + md5(downloadUrl)).getPath();
    }

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, with a leading '0'
     * below 16: 0x0A gives "0a" and 0xFF gives "ff".
     */
    private static String toHex(byte bytes[]) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; ; i++) {
            if (i >= bytes.length) {
                return buffer.toString();
            }
            int value = 0xFF & bytes[i];
            if (value < 16) {
                buffer.append('0' + Integer.toHexString(value));
            } else if (value >= 16) {
                buffer.append(Integer.toHexString(value));
            }
        }
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
        }
        return false;
    }

    /**
     * A path that does not exist reports 0 bytes. The block count is widened to long before
     * multiplying, so 1,000,000 blocks of 4096 bytes (about 4.1e9) do not overflow int.
     */
    private static long getAvailableSize(File file) {
        long size = 0L;
        if (file.exists()) {
            StatFs statFs = new StatFs(file.getAbsolutePath());
            size = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
        }
        return size;
    }

    /**
     * Creates a video_gif folder under the external storage root, ignoring whether mkdir succeeds.
     * If the storage lookup throws, it falls back to a fixed /sdcard path and creates any missing
     * parents.
     */
    public static String getDownloadDir() {
        File localFile = null;
        try {
            String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            localFile = new File(storagePath + "/video_gif");
            localFile.mkdir();

        } catch (Exception e) {
            localFile = new File("/sdcard/video_gif");
            localFile.mkdirs();
        }

        return localFile.getAbsolutePath();
    }

    public static long getDataAvailableSize() {
        return getAvailableSize(Environment.getDataDirectory());
    }

    public static long getExternalAvailableSize() {
        return getAvailableSize(Environment.getExternalStorageDirectory());
    }
}
