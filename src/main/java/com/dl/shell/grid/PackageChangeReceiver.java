/*
 * On a fresh install, not an update, this matches the new package against the recommend-list click
 * and the preset click that GridPrefs saved. An install within one hour of the matching click is
 * reported through a reporter chosen from the saved entry and flags. The two checks are
 * independent, so one install can produce both a recommend report and a preset report. onReceive
 * only dispatches on the action.
 */
package com.dl.shell.grid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.grid.report.GridReporter;
import com.dl.shell.video.report.ImageGridReporter;
import com.dl.shell.video.report.VideoGridReporter;

import java.net.URI;

public class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * 移除一个包
     */
    public void onPackageRemoved(Context context, Intent intent) {

    }

    /**
     * 增加一个包
     */
    public void onPackageAdded(Context context, Intent intent) {
        // EXTRA_REPLACING is true when an existing package is being updated; those broadcasts are
        // skipped so an upgrade is not counted as an install.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        if (!replacing) {
            // The data string has the form "package:com.example.app", and its scheme-specific part
            // is the bare name "com.example.app".
            URI uri = URI.create(intent.getDataString());
            String packageName = uri.getSchemeSpecificPart();

            if (!TextUtils.isEmpty(packageName)) {
                // 推荐列表上报格子点击
                String clickPkg = GridPrefs.getRecommendClickPkg(context);
                // A stored package of "" (no click saved) never equals the non-empty name checked
                // above.
                if (packageName.equals(clickPkg)) {
                    long clickTime = GridPrefs.getRecommendClickTime(context);
                    // A clickTime of 0 means no click was saved. For a click at time t, an install
                    // at t+59 minutes is reported and one at t+61 minutes is not.
                    if (clickTime > 0 && System.currentTimeMillis() - clickTime < DateUtils.HOUR_IN_MILLIS) {
                        long recommendPageClickId = GridPrefs.getRecommendClickId(context);
                        String recommendPageClickLogid = GridPrefs.getRecommendClickLogid(context);
                        int recommendPageClickSid = GridPrefs.getRecommendClickSid(context);

                        // The already-shown count for this sid and package is set equal to its
                        // limit from getCount, which is 3 by default.
                        int countLimit = GridPrefs.getCount(context, recommendPageClickSid, clickPkg);
                        GridPrefs.setAlreadyShowCount(context, recommendPageClickSid, clickPkg, countLimit);

                        int recommendPageUIStyleType = GridPrefs.getRecommendUiStyleType(context);
                        int recommendPageResourceType = GridPrefs.getRecommendRecourceType(context);
                        int recommendPageClickIndex = GridPrefs.getRecommendClickIndex(context);
                        String entry = GridPrefs.getRecommendClickEntry(context);

                        // For example, style 1, resource type 0 and index 3 give "DEntry_1s_im3".
                        // Only the video and gif reporters receive this value.
                        String referrer = GridKeys.buildKey("DEntry", recommendPageUIStyleType, recommendPageResourceType, recommendPageClickIndex);

                        // Video and gif entries go to their own reporters together with the saved
                        // type string. Any other entry, including "" when none was saved, goes to
                        // GridReporter.
                        if ("video".equals(entry) || "gif".equals(entry)) {
                            String type = GridPrefs.getRecommendClickType(context);
                            boolean recommendPageHasAd = GridPrefs.getHasAd(context);

                            if ("video".equals(entry)) {
                                VideoGridReporter.reportInstall(context, clickPkg, recommendPageClickSid, recommendPageClickLogid,
                                        recommendPageClickId, recommendPageClickIndex, referrer, type, recommendPageHasAd);
                            } else {
                                ImageGridReporter.reportInstall(context, clickPkg, recommendPageClickSid, recommendPageClickLogid,
                                        recommendPageClickId, recommendPageClickIndex, referrer, type, recommendPageHasAd);
                            }

                            if (Logger.isEnabled()) {
                                Logger.debug("SDKGrid", "GridReportHelper recommendPageClickId:"
                                        + recommendPageClickId + " recommendPageClickLogid:"
                                        + recommendPageClickLogid + " recommendPageClickSid:"
                                        + recommendPageClickSid + " recommendPageClickPkg:"
                                        + clickPkg + " entry:" + entry + " type" + type);
                            }
                        } else {
                            boolean recommendPageHasBigImage = GridPrefs.getHasBigImage(context);
                            boolean recommendPageHasAd = GridPrefs.getHasAd(context);
                            // The saved big-image flag chooses between the two GridReporter
                            // install reports; both get the same arguments.
                            if (recommendPageHasBigImage) {
                                GridReporter.reportRecommendBigImageInstall(context, clickPkg, recommendPageClickSid, recommendPageClickLogid,
                                        recommendPageClickId, recommendPageClickIndex, false, recommendPageUIStyleType, recommendPageResourceType, recommendPageHasAd);
                            } else {
                                GridReporter.reportRecommendInstall(context, clickPkg, recommendPageClickSid, recommendPageClickLogid,
                                        recommendPageClickId, recommendPageClickIndex, false, recommendPageUIStyleType, recommendPageResourceType, recommendPageHasAd);
                            }

                            if (Logger.isEnabled()) {
                                Logger.debug("SDKGrid", "GridReportHelper recommendPageClickId:"
                                        + recommendPageClickId + " recommendPageClickLogid:"
                                        + recommendPageClickLogid + " recommendPageClickSid:"
                                        + recommendPageClickSid + " recommendPageClickPkg:"
                                        + clickPkg + " recommendPageClickIndex:" + recommendPageClickIndex + " recommendPageUIStyleType:"
                                        + recommendPageUIStyleType + " recommendPageResourceType:" + recommendPageResourceType + " entry:" + entry);
                            }
                        }

                    }
                }

                // 预置产品上报格子点击
                String presetPkg = GridPrefs.getPresetPkg(context);
                // Checked whether or not the recommend branch matched, so the same package can be
                // reported by both branches.
                if (packageName.equals(presetPkg)) {
                    long presetPageClickTime = GridPrefs.getPresetClickTime(context);
                    // The same one-hour window as above, measured from the preset click time.
                    if (presetPageClickTime > 0 && System.currentTimeMillis() - presetPageClickTime < DateUtils.HOUR_IN_MILLIS) {
                        int presetPageIndex = GridPrefs.getPresetIndex(context);
                        boolean presetPageRecommend = GridPrefs.getPresetRecommend(context);
                        int presetPageSid = GridPrefs.getPresetSid(context);
                        boolean presetPageShowAd = GridPrefs.getPresetShowAd(context);
                        int presetPageUIStyleType = GridPrefs.getPresetUiStyleType(context);
                        int presetPageResourceType = GridPrefs.getPresetRecourceType(context);
                        // The saved recommend flag chooses between the two GridReporter preset
                        // reports.
                        if (presetPageRecommend) {
                            GridReporter.reportPresetRecommendInstall(context, presetPkg, presetPageSid, presetPageIndex, presetPageUIStyleType, presetPageResourceType, presetPageShowAd);
                        } else {
                            GridReporter.reportPresetInstall(context, presetPkg, presetPageSid, presetPageIndex, presetPageUIStyleType, presetPageResourceType, presetPageShowAd);
                        }

                        // Clearing the preset package means a later install of the same package no
                        // longer matches, even within the hour.
                        GridPrefs.setPresetPkg(context, "");
                        if (Logger.isEnabled()) {
                            Logger.debug("SDKGrid", "GridReportHelper 预置产品上报" + " presetPageSid:" + presetPageSid + " presetPagePkg:" + presetPkg + " presetPageIndex:" + presetPageIndex);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored. Actions other than removal and addition fall through with no
        // effect.
        if (intent != null) {
            String action = intent.getAction();

            if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED)) {
                onPackageRemoved(context, intent);
            } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
                onPackageAdded(context, intent);
            }
        }
    }

}
