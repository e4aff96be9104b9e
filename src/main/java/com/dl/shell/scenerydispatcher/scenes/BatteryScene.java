/*
 * Shows a dialog when the battery level falls sharply within a time window. checkBatteryDrop keeps
 * an in-memory list of level readings taken from the extras. It drops readings older than the
 * window, then fires when any remaining reading is at least batteryDropThreshold points above the
 * current level. canShow runs this check before the base gates.
 */
package com.dl.shell.scenerydispatcher.scenes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.StringResources;
import com.dl.shell.scenerydispatcher.ui.ShellDialogActivity;

import java.util.LinkedList;

/**
 * 电量急剧下降
 */
public class BatteryScene extends AbstractScene
{
    /**
     * 一段时间内电量下降的阀值，eg：10分钟内电量下降多少
     */
    public int batteryDropThreshold = 3;

    /**
     * 用于检查电量的时间窗口，eg：10分钟内电量下降的点数
     */
    public int batteryWindowMinutes = 10;

    /**
     * Readings are kept oldest first and stamped with elapsedRealtime, so wall-clock changes do
     * not shift the window.
     */
    private LinkedList<BatteryRecord> recordList = new LinkedList<>();

    private boolean checkBatteryDrop(Bundle extraData) {
        // A missing key reads as level 0.
        int currentPercent = extraData.getInt("battery_info_percent_key", 0);
        boolean result = false;
        if (DEBUG) {
            logScene("当前电量" + currentPercent + ", 已记录次数" + recordList.size());
        }
        if (recordList.isEmpty()) {
            if (DEBUG) {
                logScene("首次判断，只记录电量");
            }
            recordList.add(new BatteryRecord(currentPercent, SystemClock.elapsedRealtime()));
            // 当前没有历史记录，只记录不做判断
            result = false;
        } else if (currentPercent != recordList.getLast().percent) {
            // Only a level that differs from the newest reading is processed. A repeated level
            // adds nothing and cannot fire.
            long timeStamp = SystemClock.elapsedRealtime();

            // 先删除过时的记录
            while (!recordList.isEmpty()
                    && timeStamp - recordList.getFirst().time > batteryWindowMinutes * DateUtils.MINUTE_IN_MILLIS) {
                // With the default 10 minutes, readings more than 600000 ms old are removed from
                // the head.
                recordList.removeFirst();
            }

            // 再查找电量下降达到阈值的记录
            for (BatteryRecord r : recordList) {
                // Only drops count, because a rise gives a negative difference. Example with
                // threshold 3: readings of 50 and 48, then a current level of 47, give 50 - 47 =
                // 3, which fires.
                if (r.percent - currentPercent >= batteryDropThreshold) {
                    if (DEBUG) {
                        logScene("配置电量：" + batteryDropThreshold + ",电量条件满足");
                    }
                    result = true;
                    // Clearing the list means a later drop is measured only from new readings, so
                    // one fall does not fire again.
                    recordList.clear();
                    break;
                }
            }

            // The current reading is added after the search, so it is never compared with itself.
            // After a hit it is the only entry.
            recordList.add(new BatteryRecord(currentPercent, timeStamp));
        } else {
            if (DEBUG) {
                logScene("当前电量和最近一次记录相等，不做判断");
            }
        }

        return result;
    }

    @Override
    public boolean canShow(Bundle extraData) {
        // This order keeps readings recorded even when the base gates would refuse. Swapping the
        // two checks would lose those readings.
        return checkBatteryDrop(extraData) && super.canShow(extraData);
    }

    @Override
    public String getRecommendPackage() {
        return TextUtils.isEmpty(recommendPkgName) ?
                SceneryContext.getContext().getString(StringResources.shell_dlsdk_pkgname_battery)
                : recommendPkgName;
    }

    @Override
    public String getSceneName() {
        return "scenery_battery_sharpdec";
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
