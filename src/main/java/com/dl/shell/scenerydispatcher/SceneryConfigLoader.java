/*
 * Turns the scene configuration JSON into a SceneryConfig and hands it to SceneryManager.
 * startDataPipe registers ConfigListener for a cloud key and loads the current value at once, and
 * later pushes reach saveAndLoad through the listener. saveAndLoad persists non-empty data to
 * SceneryPreferences and then always calls loadConfig. loadConfig reparses whatever is stored,
 * builds the general rules and one scene executor per key, writes the whitelist and finally
 * publishes the config. A parse failure stops before setConfig, so SceneryManager keeps the config
 * it already had.
 */
package com.dl.shell.scenerydispatcher;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.daldato.library.notify.DataPipe;
import com.daldato.library.notify.DataPipeListener;
import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.scenes.AbstractScene;
import com.dl.shell.scenerydispatcher.scenes.BatteryScene;
import com.dl.shell.scenerydispatcher.scenes.FlashlightScene;
import com.dl.shell.scenerydispatcher.scenes.InstallScene;
import com.dl.shell.scenerydispatcher.scenes.MemoryUsageScene;
import com.dl.shell.scenerydispatcher.scenes.NetSafeScene;
import com.dl.shell.scenerydispatcher.scenes.TemperatureScene;
import com.dl.shell.scenerydispatcher.scenes.UninstallScene;
import com.dl.shell.scenerydispatcher.storage.SceneryPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneryConfigLoader {

    /**
     * Read once when the class loads; it gates every diagnostic log in this class.
     */
    private static final boolean DEBUG = Logger.isDebug();
    /**
     * A single listener instance, shared by every startDataPipe registration.
     */
    private static DataPipeListener sDataPipeListener =
        new ConfigListener();

    public static void loadConfig() {

        // Reads the last config saved by saveAndLoad, not the raw data-pipe value, so a reload
        // after an empty push reuses the previous config.
        String content = SceneryPreferences.getSceneConfig(SceneryContext.getContext());

        // Text that is not a JSON object makes the constructor throw JSONException, which jumps to
        // the catch below with nothing stored or published.
        try {
            final JSONObject jsonObject = new JSONObject(content);
            final SceneryConfig sceneryConfig = new SceneryConfig();
            sceneryConfig.generalRules = parseGeneralRules(jsonObject);
            // Every scene executor is built and registered even when its JSON section is missing;
            // in that case its fields keep the values the scene class starts with.
            sceneryConfig.executors.put("scenery_battery_sharpdec",
                buildBatterySharpDecExecutor(jsonObject));
            sceneryConfig.executors.put("scenery_uninstall", buildUninstallExecutor(jsonObject));
            sceneryConfig.executors.put("scenery_memoryusage", buildMemoryUsageExecutor(jsonObject));
            sceneryConfig.executors.put("scenery_phonetemperture", buildPhoneTempExecutor(jsonObject));
            sceneryConfig.executors.put("scenery_flashlight", buildFlashLightExecutor(jsonObject));
            sceneryConfig.executors.put("scenery_install", buildInstallExecutor(jsonObject));
            sceneryConfig.executors.put("scenery_netsafe", buildNetSafeExecutor(jsonObject));

            // The whitelist is stored as its JSON array text before the config is published; if
            // the key is absent, any previously stored whitelist stays untouched.
            final JSONArray jsonArray = jsonObject.optJSONArray("Whiteapplist");
            if (jsonArray != null) {
                final String whiteAppsArray = jsonArray.toString();
                if (DEBUG) {
                    Logger.log("ShellScene", "white list:" + whiteAppsArray);
                }
                SceneryPreferences.setWhitelist(SceneryContext.getContext(), whiteAppsArray);
            }
            // Publishing last means SceneryManager only sees a config whose parsing completed.
            SceneryManager.getInstance().setConfig(sceneryConfig);
        } catch (JSONException e) {
            if (DEBUG) {
                Logger.log("ShellScene", "fromJson: JSONException:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing GeneralConfig section returns a GeneralRules with every field at its initial
     * value. Hour settings are converted to milliseconds: general_time_interval_hour 12 gives
     * showGap 12 * 3,600,000 = 43,200,000 ms, and an absent key gives the 6-hour default of
     * 21,600,000 ms.
     */
    private static GeneralRules parseGeneralRules(final JSONObject jsonObject)
        throws JSONException {
        final GeneralRules generalRules = new GeneralRules();
        final JSONObject configJson = jsonObject.optJSONObject("GeneralConfig");
        if (configJson != null) {
            // priority and timeStamp are taken only as a pair, so if either key is missing both
            // keep their initial values. Because both keys exist at this point, the
            // Integer.MAX_VALUE and -1 fallbacks apply only when a value cannot be read as a
            // number.
            if (configJson.has("priority") &&
                configJson.has("time_stamp")) {
                generalRules.priority = configJson
                    .optInt("priority", Integer.MAX_VALUE);
                generalRules.timeStamp = configJson
                    .optLong("time_stamp", -1L);
            }
            generalRules.newUserProTime = configJson
                .optLong("new_user_pro_time_hour", 6L)
                * DateUtils.HOUR_IN_MILLIS;
            generalRules.totalShowNum = configJson.optInt("general_total_show_num",
                24);
            generalRules.showGap = configJson
                .optLong("general_time_interval_hour", 6L)
                * DateUtils.HOUR_IN_MILLIS;

            // Key names are matched exactly as written, so the stored JSON must use these
            // spellings. Without these keys, originDialog defaults to false and originNoneDialog
            // to true.
            generalRules.originDialog = configJson
                .optBoolean("orgin_dialog_config",
                    false);

            generalRules.originNoneDialog = configJson
                .optBoolean("orgin_none_dialog_config",
                    true);
        }

        if (DEBUG) {
            Logger.log("ShellScene", "build general rules");
            Logger.log("ShellScene", "------generalRules.priority " + generalRules.priority);
            Logger.log("ShellScene", "------generalRules.timeStamp " + generalRules.timeStamp);
            Logger.log("ShellScene",
                "------generalRules.newUserProTime(hour) " + generalRules.newUserProTime
                    / DateUtils.HOUR_IN_MILLIS);
            Logger
                .log("ShellScene", "------generalRules.showTimes " + generalRules.totalShowNum);
            Logger.log("ShellScene",
                "------generalRules.showGap(hour) " + generalRules.showGap / DateUtils.HOUR_IN_MILLIS);
        }
        return generalRules;
    }

    /**
     * Fills the settings that every scene shares. enabled defaults to false, so a scene stays off
     * unless its section sets switch to true. recommendPkgName stays null when recommend_pkg is
     * absent, and totalShowNum defaults to 3. time_interval_hour becomes milliseconds, so the
     * default of 6 gives 21,600,000. time_interval_sign sets available.
     */
    private static void parseCommonRules(final AbstractScene abstractSceneryExecutor,
        final JSONObject configJson)
        throws JSONException {

        abstractSceneryExecutor.enabled = configJson
            .optBoolean("switch", false);
        abstractSceneryExecutor.recommendPkgName = configJson
            .optString("recommend_pkg", null);
        abstractSceneryExecutor.totalShowNum = configJson
            .optInt("total_show_num",
                3);
        abstractSceneryExecutor.timeInterval =
            configJson.optLong("time_interval_hour",
                6L) * DateUtils.HOUR_IN_MILLIS;
        abstractSceneryExecutor.available = configJson
            .optBoolean("time_interval_sign", false);

        if (DEBUG) {
            Logger.log("ShellScene",
                "------abstractSceneryExecutor.mSwitch " + abstractSceneryExecutor.enabled);
            Logger.log("ShellScene", "------abstractSceneryExecutor.mCloudRecommendPkg "
                + abstractSceneryExecutor.recommendPkgName);
            Logger.log("ShellScene",
                "------abstractSceneryExecutor.mTotalShowNum "
                    + abstractSceneryExecutor.totalShowNum);
            Logger.log("ShellScene", "------abstractSceneryExecutor.mTimeInterval(hour) "
                + abstractSceneryExecutor.timeInterval / DateUtils.HOUR_IN_MILLIS);
            Logger.log("ShellScene",
                "------abstractSceneryExecutor.mTimeIntervalSign "
                    + abstractSceneryExecutor.available);
        }
    }

    /**
     * Registering before reading lets later changes arrive through the listener. The immediate
     * saveAndLoad then loads a config even if no push ever comes; with no stored data, it reparses
     * what preferences already hold.
     */
    public static void startDataPipe(String cloudConfig) {

        DataPipe.register(cloudConfig, sDataPipeListener);
        final String savedConfig = DataPipe.getData(cloudConfig);
        saveAndLoad(savedConfig);
    }

    /**
     * The scene-specific thresholds are set first and the shared rules second; the two write
     * distinct fields, so their order does not change the result.
     */
    private static AbstractScene buildBatterySharpDecExecutor(JSONObject jsonObject)
        throws JSONException {

        final BatteryScene executor = new BatteryScene();
        if (DEBUG) {
            Logger.log("ShellScene", "build " + executor.getSceneName() + " executor");
        }
        JSONObject configJson = jsonObject.optJSONObject("BatterySharpDec");
        if (configJson != null) {
            executor.batteryDropThreshold = configJson.optInt("battery_percent",
                3);
            executor.batteryWindowMinutes = configJson
                .optInt("meature_time_minute",
                    10);

            // Non-positive values fall back to the defaults: battery_percent of 0 or -5 becomes 3,
            // and meature_time_minute of 0 becomes 10. A non-numeric value already yields the
            // optInt fallback.
            if (executor.batteryDropThreshold <= 0) {
                executor.batteryDropThreshold = 3;
            }
            if (executor.batteryWindowMinutes <= 0) {
                executor.batteryWindowMinutes = 10;
            }

            if (DEBUG) {
                Logger.log("ShellScene",
                    "------configPercent " + executor.batteryDropThreshold);
                Logger.log("ShellScene",
                    "------meatureTime(minute) " + executor.batteryWindowMinutes);
            }

            parseCommonRules(executor, configJson);
        }
        return executor;
    }

    /**
     * Package-private entry for ConfigListener and startDataPipe. A null or empty value is not
     * saved, yet loadConfig still runs, so the previously stored config is parsed and published
     * again.
     */
    static void saveAndLoad(String data) {

        if (DEBUG) {
            Logger.log("ShellScene", "shellScenery datapipe data " + data);
        }
        if (!TextUtils.isEmpty(data)) {
            SceneryPreferences.setSceneConfig(SceneryContext.getContext(), data);
        }
        loadConfig();
    }

    /**
     * The Uninstall, Install and NetSafe executors take only the shared rules from their sections.
     */
    private static AbstractScene buildUninstallExecutor(JSONObject jsonObject)
        throws JSONException {

        final UninstallScene executor = new UninstallScene();
        if (DEBUG) {
            Logger.log("ShellScene", "build " + executor.getSceneName() + " executor");
        }
        JSONObject configJson = jsonObject.optJSONObject("Uninstall");
        if (configJson != null) {
            parseCommonRules(executor, configJson);
        }
        return executor;
    }

    private static AbstractScene buildMemoryUsageExecutor(JSONObject jsonObject)
        throws JSONException {

        final MemoryUsageScene executor = new MemoryUsageScene();
        if (DEBUG) {
            Logger.log("ShellScene", "build " + executor.getSceneName() + " executor");
        }
        JSONObject configJson = jsonObject.optJSONObject("MemoryUsage");
        if (configJson != null) {
            executor.memoryPercentThreshold = configJson
                .optInt("config_memory_percent",
                    85);

            // A config_memory_percent of zero or below resets to 85; values are not capped above,
            // so 150 is kept as 150.
            if (executor.memoryPercentThreshold <= 0) {
                executor.memoryPercentThreshold = 85;
            }

            if (DEBUG) {
                Logger.log("ShellScene",
                    "------configMemoryPercent " + executor.memoryPercentThreshold);
            }
            parseCommonRules(executor, configJson);
        }
        return executor;
    }

    private static AbstractScene buildPhoneTempExecutor(JSONObject jsonObject)
        throws JSONException {

        final TemperatureScene executor = new TemperatureScene();
        if (DEBUG) {
            Logger.log("ShellScene", "build " + executor.getSceneName() + " executor");
        }
        JSONObject configJson = jsonObject.optJSONObject("PhoneTemp");
        if (configJson != null) {
            executor.temperatureThreshold = configJson
                .optInt("config_phonetemp", 40);

            // Same reset rule as the other thresholds: a config_phonetemp of 0 or below becomes
            // 40.
            if (executor.temperatureThreshold <= 0) {
                executor.temperatureThreshold = 40;
            }
            if (DEBUG) {
                Logger.log("ShellScene",
                    "------configCpuTemp " + executor.temperatureThreshold);
            }

            parseCommonRules(executor, configJson);
        }
        return executor;
    }

    private static AbstractScene buildFlashLightExecutor(JSONObject jsonObject)
        throws JSONException {

        final FlashlightScene executor = new FlashlightScene();
        if (DEBUG) {
            Logger.log("ShellScene", "build " + executor.getSceneName() + " executor");
        }
        JSONObject configJson = jsonObject.optJSONObject("FlashLight");
        if (configJson != null) {

            // switch_for_android51 defaults to false when it is absent or cannot be read as a
            // boolean, independently of the shared switch key read by parseCommonRules.
            executor.androidSwitchOn = configJson
                .optBoolean("switch_for_android51",
                    false);

            parseCommonRules(executor, configJson);
        }
        return executor;
    }

    private static AbstractScene buildInstallExecutor(JSONObject jsonObject) throws JSONException {

        final InstallScene executor = new InstallScene();
        if (DEBUG) {
            Logger.log("ShellScene", "build " + executor.getSceneName() + " executor");
        }
        JSONObject configJson = jsonObject.optJSONObject("Install");
        if (configJson != null) {
            parseCommonRules(executor, configJson);
        }
        return executor;
    }

    private static AbstractScene buildNetSafeExecutor(JSONObject jsonObject) throws JSONException {

        final NetSafeScene executor = new NetSafeScene();
        if (DEBUG) {
            Logger.log("ShellScene", "build " + executor.getSceneName() + " executor");
        }
        JSONObject configJson = jsonObject.optJSONObject("NetSafe");
        if (configJson != null) {
            parseCommonRules(executor, configJson);
        }
        return executor;
    }
}
