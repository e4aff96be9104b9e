/*
 * Reads per-ad switches and limits from one shared preference file. Each key is a fixed prefix
 * with the ad id appended, so ad 7's video switch sits under the prefix followed by 7. Every
 * getter falls back to a default when its key is absent.
 */
package com.dl.shell.video;

import android.content.Context;

import com.dl.shell.grid.GridPrefs;

/**
 * Per-ad video and gif settings, read from the grid's preferences where the grid's pull stores
 * its "config" (key followed by the ad id). A network setting is "wifi", "mobile" or both joined
 * by "|".
 */
public class VideoSettings {

    public static boolean isVideoEnabled(Context context, int adId) {
        // Both switches default to true, so an ad with no stored setting may play both video and
        // gif.
        return GridPrefs.getPrefs(context, "_sp_file_grid").getBoolean("shell_private_key_video_switch" + adId, true);
    }

    public static boolean isGifEnabled(Context context, int adId) {
        return GridPrefs.getPrefs(context, "_sp_file_grid").getBoolean("shell_private_key_gif_switch" + adId, true);
    }

    public static String getVideoNetwork(Context context, int adId) {
        // With nothing stored, both networks are allowed.
        return GridPrefs.getPrefs(context, "_sp_file_grid").getString("shell_private_key_video_network" + adId, "wifi|mobile");
    }

    public static String getGifNetwork(Context context, int adId) {
        return GridPrefs.getPrefs(context, "_sp_file_grid").getString("shell_private_key_gif_network" + adId, "wifi|mobile");
    }

    /**
     * How often the gif plays before its cover comes back; -1 loops forever.
     */
    public static int getGifCount(Context context, int adId) {
        // Without a stored count the gif plays 3 times.
        return GridPrefs.getPrefs(context, "_sp_file_grid").getInt("shell_private_key_gif_count" + adId, 3);
    }
}
