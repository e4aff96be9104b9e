/*
 * Shows a dialog when the device joins a Wi-Fi network whose SSID has not been seen before. Seen
 * SSIDs are kept as one comma-separated string in SceneryPreferences. A new SSID is appended
 * before the base gates run, so it is recorded even if the dialog is then refused.
 */
package com.dl.shell.scenerydispatcher.scenes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.StringResources;
import com.dl.shell.scenerydispatcher.storage.SceneryPreferences;
import com.dl.shell.scenerydispatcher.ui.ShellDialogActivity;

/**
 * 联网安全场景
 */
public class NetSafeScene extends AbstractScene
{
    @Override
    public boolean canShow(Bundle extraData) {
        Context context = SceneryContext.getContext();
        // A missing or empty SSID goes straight to the final return false.
        String newSsid = extraData.getString("extra_shell_scene_netchange_ssid");
        // 只关注有SSID
        if (!TextUtils.isEmpty(newSsid)) {
            String ssids = SceneryPreferences.getWifiSsids(context);
        // Each entry is compared for an exact, case-sensitive match. Example: with "home,office"
        // stored, a new SSID of "office" is refused.
        String[] ssidsArray = ssids.split(",");

        for (String savedSsid : ssidsArray) {
            if (DEBUG) {
                logScene("取出的wifi ssid为--" + savedSsid);
            }

            if (TextUtils.equals(newSsid, savedSsid)) {
                if (DEBUG) {
                    logScene("当前ssid " + newSsid + " 已连接过，不展示该场景");
                }
                return false;
            }
        }

            // A network seen once is skipped from now on.
            SceneryPreferences.setWifiSsids(context, ssids + "," + newSsid);
            // Example: with "home,office" stored, "cafe" is saved as "home,office,cafe" before
            // these gates run.
            return super.canShow(extraData);
        }

        return false;
    }

    @Override
    public String getRecommendPackage() {
        // The fallback resource is the same one MemoryUsageScene uses.
        return TextUtils.isEmpty(recommendPkgName) ?
                SceneryContext.getContext().getString(StringResources.shell_dlsdk_pkgname_booster)
                : recommendPkgName;
    }

    @Override
    public String getSceneName() {
        return "scenery_netsafe";
    }

    @Override
    protected boolean showDialog(Bundle extraData) {
        Context context = SceneryContext.getContext();
        Intent intent = new Intent(SceneryContext.getContext(), ShellDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("scenery_extra_name", getSceneName());
        intent.putExtra("scenery_extra_recommend_package", getRecommendPackage());
        intent.setPackage(context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            if (DEBUG) {
                logScene(e.getMessage());
            }
        }
        return true;
    }

}
