/*
 * Decides whether a package is whitelisted by merging a built-in string-array resource with the
 * cloud whitelist JSON from SceneryPreferences into a static set, which is filled on first use and
 * then reused.
 */
package com.dl.shell.scenerydispatcher.storage;

import android.content.Context;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.ResourceIds;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class WhitelistChecker {


    private static final boolean debugEnabled = Logger.isDebug();
    /**
     * Shared by all callers and filled only while empty, so a whitelist stored later with
     * setWhitelist is not seen once the set holds entries.
     */
    private static final Set<String> whitelist = new HashSet<>();

    /**
     * 宿主app是否在白名单中（内置列表与云端配置）
     */
    public static boolean isInWhitelist(Context context,String pkgName) {
        // If both sources give nothing, the set stays empty and both are read again on every call.
        if (whitelist.isEmpty()) {
            String[] builtIn = context.getResources().getStringArray(ResourceIds.whiteapp_list);
            if (builtIn != null && builtIn.length > 0) {
                whitelist.addAll(Arrays.asList(builtIn));
            }
            String cloudWhitelist = SceneryPreferences.getWhitelist(context);
            if (debugEnabled) {
                Logger.log("ShellScene", "cloudConfig whitelist: " + cloudWhitelist);
            }
            // A malformed cloud string is logged and ignored, and the built-in entries already
            // added remain in the set.
            try {
                JSONArray whitelistJson = new JSONArray(cloudWhitelist);
                for (int i = 0; i < whitelistJson.length(); i++) {
                    whitelist.add(whitelistJson.getString(i));
                }
            } catch (JSONException e) {
                if (debugEnabled)
                    Logger.log("ShellScene", "whitelist: " + e.getMessage());
            }
        }

        return whitelist.contains(pkgName);
    }
}
