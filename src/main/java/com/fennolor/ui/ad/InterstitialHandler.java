/*
 * Decides when to show a full-screen interstitial ad as the app comes back to the foreground.
 * onPause marks the pause and stores its time, and the next onResume clears the mark and calls
 * showIfDue. showIfDue requests a fresh ad only while the app is in the foreground and the stored
 * time is at least five minutes old. Each request builds a new InterstitialAd in the shared static
 * field, which InterstitialAdListener shows once it has loaded.
 */
package com.fennolor.ui.ad;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.fennolor.vpn.util.Logger;
import com.fennolor.vpn.util.Preferences;
import com.duapps.ad.DuNativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class InterstitialHandler {
    /**
     * Read by InterstitialAdListener when a load finishes; each request replaces it.
     */
    static InterstitialAd interstitialAd;
    private static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Set by onPause and cleared by onResume, so a resume without a prior pause does not request
     * an ad.
     */
    private static boolean paused = false;
    public static DuNativeAd nativeAd;

    public static void onPause() {
        paused = true;
        savePauseTime();
    }

    public static void onResume(Context context) {
        Logger.log("InterstitialHandler", "onResume isPause " + paused);
        if (paused) {
            paused = false;
            showIfDue(context);
        }
    }

    public static void release() {
        paused = false;
        nativeAd = null;
    }

    // Requests an interstitial only in the foreground and when no time is stored or five minutes have passed.
    public static void showIfDue(Context context) {
        if (isAppInBackground(context)) {
            Logger.log("InterstitialHandler", "app not foreground....");
            return;
        }
        long time = Preferences.getLastPauseTime();
        Logger.log("InterstitialHandler", " requestNewInterstitial " + time);
        if (time == 0) {
            requestNewInterstitial(context);
        } else if (Math.abs(System.currentTimeMillis() - time) >= 300000) {
            requestNewInterstitial(context);
        } else {
            Logger.log("InterstitialHandler", " < TIME_INTERVAL not show");
        }
    }

    public static void savePauseTime() {
        Preferences.savePauseTime();
    }

    public static void requestNewInterstitial(Context context) {
        Logger.log("InterstitialHandler", "requestNewInterstitial start");
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialAdListener());
    }

    private static boolean isAppInBackground(Context context) {
        // Starts true, so the app counts as backgrounded unless a check below finds its own
        // package.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            // On older releases, only the single top task's top activity is compared.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        Logger.log("InterstitialHandler", "isAppIsInBackground " + isInBackground);
        return isInBackground;
    }
}
