/*
 * Reads and writes flags, counters, timestamps and click records in one SharedPreferences file,
 * reached through a single cached instance. Many keys append a sid, a package name or both, so
 * each slot or package keeps its own value. Every setter commits with apply(), so other calls see
 * the new value in memory at once while the disk write happens later. The recommend and preset
 * click records saved here are read back by PackageChangeReceiver when a package is installed.
 */
package com.dl.shell.grid;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mobula.reportsdk.f;
import com.dl.shell.grid.download.AdData;

public class GridPrefs {

    /**
     * Set by the first getPrefs call and reused from then on, so every later call gets the same
     * file, whatever prefix or context it passes.
     */
    private static SharedPreferences prefs;

    /**
     * The sid is concatenated straight onto the package name: sid 12 with "a.b" reads key
     * "12a.b_sdkapi". Returns -1 when nothing was stored.
     */
    public static int getSdkApiCount(Context ctx, int sid, String pkg) {
        return getPrefs(ctx, "_sp_file_grid").getInt(sid
                + pkg + "_sdkapi", -1);
    }

    /**
     * The postfix comes before the package name in the key. The default is true, so ads count as
     * shown until false is stored.
     */
    public static boolean getShowAd(Context ctx, String pkg, String postfix) {
        return getPrefs(ctx, "_sp_file_grid")
                .getBoolean("shell_private_key_show_ad" + postfix + pkg, true);
    }

    public static boolean getLauncherFlag(Context ctx, int sid, String pkg) {
        return getPrefs(ctx, "_sp_file_grid")
                .getBoolean(sid + pkg + "_launcher", false);
    }

    /**
     * Returns 0 for a sid whose success time was never stored.
     */
    public static long getPullSuccessClientTime(Context ctx, int sid) {
        return getPrefs(ctx, "_sp_file_grid").getLong(
                "shell_private_key_pullsuccess_clienttime" + sid, 0);
    }

    /**
     * Returns 6 until a value is stored; the key is the same for every sid.
     */
    public static int getProtectTime(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                "shell_private_key_protect_time", 6);
    }

    /**
     * The default of -1 tells "never set" apart from any stored millisecond timestamp.
     */
    public static long getProtectTimestamp(Context ctx, int sid) {
        return getPrefs(ctx, "_sp_file_grid").getLong(
                "shell_private_key_protect_timestamp" + sid, -1);
    }

    /**
     * Returns 6 per sid until a value is stored.
     */
    public static int getNewUserProtectTime(Context ctx, int sid) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                "shell_private_key_new_user_protect_time" + sid, 6);
    }

    /**
     * The inner and inner-org settings below share defaults until values are stored: a show limit
     * of 3, a pro time of 12 and an interval of 360 minutes.
     */
    public static int getInnerOrgShowLimit(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                "inner_org_show_limit", 3);
    }

    public static int getInnerOrgProTime(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                "inner_org_pro_time", 12);
    }

    public static int getInnerShowLimit(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                "inner_show_limit", 3);
    }

    public static int getInnerProTime(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                "inner_pro_time", 12);
    }

    public static int getInnerIntervalMinute(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                "inner_interval_minute", 360);
    }

    public static int getInnerOrgIntervalMinute(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                "inner_org_interval_minute", 360);
    }

    /**
     * The primitive from getBoolean is autoboxed, so this never returns null. The default is false
     * here and for the other three switches.
     */
    public static Boolean getInnerOrgSwitch(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getBoolean(
                "inner_org_switch", false);
    }

    public static Boolean getInnerSwitch(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getBoolean(
                "inner_switch", false);
    }

    public static Boolean getInnerNewSwitch(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getBoolean(
                "inner_new_switch", false);
    }

    public static Boolean getInnerNewOrgSwitch(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getBoolean(
                "inner_new_org_switch", false);
    }

    /**
     * Overwrites the count with the value given; getInnerShowCount reads 0 until the first write.
     */
    public static void setInnerShowCount(Context ctx, int value) {
        getPrefs(ctx, "_sp_file_grid").edit()
                .putInt("inner_show_count", value).apply();
    }

    public static int getInnerShowCount(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                "inner_show_count", 0);
    }

    /**
     * Stores the current wall-clock time in milliseconds, not a value from the caller;
     * getInnerPopBegin reads 0 until then.
     */
    public static void setInnerPopBegin(Context ctx) {
        getPrefs(ctx, "_sp_file_grid").edit()
                .putLong("inner_pop_begin", System.currentTimeMillis())
                .apply();
    }

    public static long getInnerPopBegin(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getLong(
                "inner_pop_begin", 0);
    }

    /**
     * Same as setInnerPopBegin but for the show time; getInnerShowTime reads 0 until the first
     * call.
     */
    public static void setInnerShowTime(Context ctx) {
        getPrefs(ctx, "_sp_file_grid").edit()
                .putLong("inner_show_time", System.currentTimeMillis())
                .apply();
    }

    public static long getInnerShowTime(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getLong(
                "inner_show_time", 0);
    }

    /**
     * Returns 1 until a value is stored.
     */
    public static int getShowType(Context ctx, int sid) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                "shell_private_key_showtype", 1);
    }

    /**
     * Defaults to Long.MAX_VALUE when never stored, a value no real millisecond timestamp reaches.
     */
    public static long getFsUserDivTime(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getLong(
                "fs_user_div_t", Long.MAX_VALUE);
    }

    /**
     * Per-sid count; -1 when never stored.
     */
    public static int getDatapipeCount(Context ctx, int sid) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                "shell_private_key_datapipe_count" + sid, -1);
    }

    /**
     * Defaults to 3. PackageChangeReceiver copies this value into the already-shown count after an
     * attributed install.
     */
    public static int getCount(Context ctx, int sid, String pkg) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                sid + pkg + "_count", 3);
    }

    /**
     * PackageChangeReceiver stores "" here after reporting a preset install, so that package no
     * longer matches on a later install.
     */
    public static void setPresetPkg(Context ctx, String pkg) {
        SharedPreferences.Editor editor = getPrefs(ctx, "_sp_file_grid").edit();
        editor.putString("shell_private_key_preset_pkg", pkg);
        editor.apply();
    }

    /**
     * This key has an underscore before the sid, unlike the other per-sid time keys, so getter and
     * setter must keep the same form. Returns 0 until set.
     */
    public static long getLatestPullTime(Context ctx, int sid) {
        return getPrefs(ctx, "_sp_file_grid").getLong(
                "shell_private_key_latestpulltime_" + sid, 0);
    }

    public static void setLatestPullTime(Context ctx, int sid, long timestamp) {
        getPrefs(ctx, "_sp_file_grid").edit()
                .putLong("shell_private_key_latestpulltime_" + sid, timestamp).apply();
    }

    public static void setPullSuccessClientTime(Context ctx, int sid,
                                                long timestamp) {
        getPrefs(ctx, "_sp_file_grid").edit()
                .putLong("shell_private_key_pullsuccess_clienttime" + sid, timestamp)
                .apply();
    }

    public static void setPullFailClientTime(Context ctx, int sid, long timestamp) {
        getPrefs(ctx, "_sp_file_grid").edit()
                .putLong("shell_private_key_pullfail_clienttime" + sid, timestamp)
                .apply();
    }

    public static void setPullClientTime(Context ctx, int sid, long timestamp) {
        getPrefs(ctx, "_sp_file_grid").edit()
                .putLong("shell_private_key_pull_clienttime" + sid, timestamp)
                .apply();
    }

    /**
     * The key is spelled "_alreadlyshowcount" in both getter and setter. Changing the spelling in
     * only one of them would lose or hide the stored counts.
     */
    public static int getAlreadyShowCount(Context ctx, int sid, String pkg) {
        return getPrefs(ctx, "_sp_file_grid").getInt(
                sid + pkg + "_alreadlyshowcount", 0);
    }

    public static void setAlreadyShowCount(Context ctx, int sid, String pkg,
                                           int count) {
        getPrefs(ctx, "_sp_file_grid").edit()
                .putInt(sid + pkg + "_alreadlyshowcount", count).apply();
    }

    /**
     * The key includes the package name of ctx, so each host app keeps its own install time;
     * getInstallTime returns -1 until this is called.
     */
    public static void setInstallTime(Context ctx, long time) {
        getPrefs(ctx, "_sp_file_grid").edit()
                .putLong("shell_private_key_install_time" + ctx.getPackageName(), time).apply();
    }

    public static long getInstallTime(Context ctx) {
        return getPrefs(ctx, "_sp_file_grid").getLong(
                "shell_private_key_install_time" + ctx.getPackageName(), -1);
    }

    public static void saveRecommendClick(Context context, AdData addata, int index,
                                          String entry, String type, boolean hasBigImage,
                                          int recommendPageUIStyleType, int recommendPageResourceType, boolean hasAd) {
        // A null ad writes nothing, so the previous click record stays in place.
        if (addata == null) {
            if (f.a()) {
                f.a("SDKGrid", "reportGridShow  addata=null return");
            }
            return;
        }

        // All fields go through one editor and one apply(), so the record is replaced as a whole
        // rather than field by field.
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // PackageChangeReceiver compares this time with the install time and only attributes
        // installs within one hour of it.
        editor.putLong("shell_private_key_recommend_click_time", System.currentTimeMillis());
        editor.putLong("shell_private_key_recommend_click_id", addata.adId);
        editor.putInt("shell_private_key_recommend_click_sid", addata.sid);
        editor.putString("shell_private_key_recommend_click_pkg", addata.packageName);
        editor.putString("shell_private_key_recommend_click_logid", addata.adLogId);
        editor.putInt("shell_private_key_recommend_click_index", index);

        editor.putString("shell_private_key_recommend_click_entry", entry);
        editor.putString("shell_private_key_recommend_click_type", type);
        // These two keys have no "recommend_click" prefix; getHasBigImage and getHasAd read them
        // back with defaults of false and true.
        editor.putBoolean("shell_private_key_hasbigimage", hasBigImage);
        editor.putBoolean("shell_private_key_hasad", hasAd);
        editor.putInt("shell_private_key_recommend_uistyle_type", recommendPageUIStyleType);
        // "recource" is spelled the same way in getRecommendRecourceType; both must change
        // together or the stored value becomes unreachable.
        editor.putInt("shell_private_key_recommend_recource_type", recommendPageResourceType);
        editor.apply();
    }

    /**
     * Returns 0 when no click was ever saved, and PackageChangeReceiver treats 0 as no click.
     */
    public static long getRecommendClickTime(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getLong("shell_private_key_recommend_click_time", 0);
    }

    public static int getRecommendClickSid(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getInt("shell_private_key_recommend_click_sid", 0);
    }

    /**
     * Returns "" when no click was saved. That never equals a non-empty installed package name, so
     * nothing is attributed.
     */
    public static String getRecommendClickPkg(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getString("shell_private_key_recommend_click_pkg", "");
    }

    public static String getRecommendClickLogid(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getString("shell_private_key_recommend_click_logid", "");
    }

    public static long getRecommendClickId(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getLong("shell_private_key_recommend_click_id", 0);
    }

    /**
     * Returns -1 when no click was saved, so a missing index cannot be mistaken for position 0.
     */
    public static int getRecommendClickIndex(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getInt("shell_private_key_recommend_click_index", -1);
    }

    public static String getRecommendClickEntry(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getString("shell_private_key_recommend_click_entry", "");
    }

    public static String getRecommendClickType(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getString("shell_private_key_recommend_click_type", "");
    }

    /**
     * A null context falls back to the application context from PullScheduler. The file name is
     * the package name plus the prefix, for example "com.example.app" + "_sp_file_grid".
     */
    public static SharedPreferences getPrefs(Context context, String prefix) {
        if (context == null) {
            context = PullScheduler.getAppContext();
        }

        // The file is opened only on the first call. Later calls skip this branch, so a different
        // prefix then has no effect.
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName() + prefix, Context.MODE_PRIVATE);
        }

        return prefs;
    }

    /**
     * Defaults to true, while the card variant below defaults to false.
     */
    public static boolean getShowLocalDetail(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getBoolean("shell_private_key_show_local_detail", true);
    }

    public static boolean getShowCardLocalDetail(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getBoolean("shell_private_key_show_card_local_detail", false);
    }

    public static boolean getHasBigImage(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getBoolean("shell_private_key_hasbigimage", false);
    }

    public static boolean getHasAd(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getBoolean("shell_private_key_hasad", true);
    }

    public static int getRecommendUiStyleType(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getInt("shell_private_key_recommend_uistyle_type", -1);
    }

    public static int getRecommendRecourceType(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getInt("shell_private_key_recommend_recource_type", -1);
    }

    /**
     * The preset getters below fall back to -1 for style, resource type and index, 0 for sid, true
     * for showAd and false for recommend until savePresetClick has run.
     */
    public static int getPresetUiStyleType(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getInt("shell_private_key_preset_uistyle_type", -1);
    }

    public static int getPresetRecourceType(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getInt("shell_private_key_preset_recource_type", -1);
    }

    public static int getPresetSid(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getInt("shell_private_key_preset_sid", 0);
    }

    public static boolean getPresetShowAd(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getBoolean("shell_private_key_preset_showad", true);
    }

    public static int getPresetIndex(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getInt("shell_private_key_preset_index", -1);
    }

    public static boolean getPresetRecommend(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getBoolean("shell_private_key_preset_recommend", false);
    }

    public static String getPresetPkg(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getString("shell_private_key_preset_pkg", "");
    }

    /**
     * Overwrites the whole preset click record in one apply(), stamped with the current time. A
     * new click replaces the previous one, so only the latest preset click can be attributed.
     */
    public static void savePresetClick(Context context, String pkg, int sid, int index,
                                       boolean recommend, int presetPageUIStyleType, int presetPageResourceType,
                                       boolean showAd) {

        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("shell_private_key_preset_click_time", System.currentTimeMillis());
        editor.putInt("shell_private_key_preset_index", index);
        editor.putString("shell_private_key_preset_pkg", pkg);
        editor.putInt("shell_private_key_preset_sid", sid);
        editor.putBoolean("shell_private_key_preset_recommend", recommend);
        editor.putBoolean("shell_private_key_preset_showad", showAd);
        editor.putInt("shell_private_key_preset_uistyle_type", presetPageUIStyleType);
        editor.putInt("shell_private_key_preset_recource_type", presetPageResourceType);
        editor.apply();
    }

    /**
     * Returns 0 until a preset click is saved, and PackageChangeReceiver treats 0 as no click.
     */
    public static long getPresetClickTime(Context context) {
        SharedPreferences sharedPreferences = GridPrefs.getPrefs(context, "_sp_file_grid");
        return sharedPreferences.getLong("shell_private_key_preset_click_time", 0);
    }
}
