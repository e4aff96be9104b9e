/*
 * Holds the sid values in static fields, exposes them and the application context, and runs pulls
 * in a sequence. startPullChain pulls every sid at once, then SecondPullTask and ThirdPullTask
 * repeat the pull after 30 seconds and after a further 60 seconds on the shared handler. GridKeys
 * and GridPrefs read the sid fields and the context from here.
 */
package com.dl.shell.grid;

import android.content.Context;
import android.os.Handler;

import com.daldato.library.dxbase.r;
import com.dl.shell.common.AppContextProvider;
import com.dl.shell.common.utils.Logger;

public class PullScheduler {

    /**
     * Every sid field is 0 until assigned; a sid of 0 is skipped by PullAllTask and never matches
     * in GridKeys.
     */
    public static int sidFirst;
    public static int sidSecond;
    public static int sidThird;
    public static int sidFourth;
    public static int sidFifth;
    public static int sidSixth;

    public static int sidSeventh;

    public static int sidEighth;

    public static int sidNinth;

    public static int getSidFifth() {
        return sidFifth;
    }

    public static int getSidSixth() {
        return sidSixth;
    }

    public static int getSidEighth() {
        return sidEighth;
    }

    /**
     * The sid of the home-scene popup's ads.
     */
    public static int getInnerPopSid() {
        return sidNinth;
    }

    public static Context getAppContext() {
        return AppContextProvider.getContext();
    }

    private static int[] allSids;

    /**
     * The array is built once, from the field values at the first call. Sid fields changed
     * afterwards are not reflected here.
     */
    public static int[] getAllSids() {
        if (allSids == null) {
            allSids = new int[]{sidFirst, sidSecond, sidFifth, sidEighth, sidSeventh, sidFourth, sidThird, sidSixth, sidNinth};
        }
        return allSids;
    }

    /**
     * Created when the class is initialised, with no Looper argument, so it binds to the Looper of
     * that thread; the no-argument constructor throws if the thread has none.
     */
    static Handler handler = new Handler();

    // Pulls now, then again after 30 seconds and once more a minute later.
    public static void startPullChain(String s) {
        // Removing every pending callback cancels a chain already running, so repeated calls
        // restart the timing instead of stacking chains. Calls at 0 s and 10 s give pulls at 0,
        // 10, 40 and 100 s.
        handler.removeCallbacksAndMessages(null);
        if (Logger.isEnabled()) {
            Logger.debug("SDKGrid", s + " adDataRequestThree grid pull data 1st, will pull 2nd after 30 sceonds");
        }
        runPullTasks();
        handler.postDelayed(new SecondPullTask(s), 30000L);
    }

    public static void runPullTasks() {
        r.b(new PullAllTask());
    }
}
