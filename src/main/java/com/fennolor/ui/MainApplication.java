/*
 * Starts the app process: it records the first launch, then listens for user-type changes, and in
 * the main process only it starts crash reporting, ad pulling, scenery config, the server refresh
 * and analytics, and turns ads on or off. Ads stay on for users UserTypeManager does not report as
 * buyers. checkChannel may then turn them off based on the install referrer, and a later
 * onUserBought callback from ReferrerTracker turns them off too. It also keeps an ordered list of
 * activities, filled through addActivity and removeActivity, whose last entry getTopActivity
 * returns.
 */
package com.fennolor.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.adslibs.ganker.GankerAds;
import com.dl.shell.common.AppContextProvider;
import com.dl.shell.scenerydispatcher.SceneryConfigLoader;
import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.ad.AdDataManager;
import com.dl.shell.scenerydispatcher.trigger.TriggerManager;
import com.dl.shell.scenerydispatcher.trigger.cooler.TemperatureCooler;
import com.dl.shell.reflux.RefluxManager;
import com.dl.shell.grid.PullScheduler;
import com.dl.shell.grid.download.AdPullController;
import com.fennolor.ui.ad.AdManager;
import com.fennolor.ui.analytics.job.HeartbeatScheduler;
import com.fennolor.ui.analytics.reporting.DxStatManager;
import com.fennolor.ui.analytics.reporting.EventLogger;
import com.fennolor.ui.analytics.reporting.IplReporter;
import com.fennolor.ui.commerce.channel.ReferrerTracker;
import com.fennolor.ui.commerce.channel.UserTypeInfo;
import com.fennolor.ui.commerce.channel.UserTypeManager;
import com.fennolor.ui.commerce.channel.listener.UserTypeListener;
import com.fennolor.ui.network.ServerManager;
import com.fennolor.vpn.util.AdIdHelper;
import com.fennolor.vpn.util.DeviceInfo;
import com.fennolor.vpn.util.Logger;
import com.fennolor.vpn.util.Preferences;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends MultiDexApplication implements UserTypeListener {

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static MainApplication mMainApplication;

    /**
     * Kept in the order of addActivity calls; the last element counts as the top activity.
     */
    private List<Activity> mActivities = new ArrayList<Activity>();

    /**
     * 0 means decide by comparing the process name with the package name; any other value fixes
     * the answer, with 1 meaning main.
     */
    private int processMode = 0;

    public static MainApplication getInstance() {
        return mMainApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so anything started later in onCreate can already reach getInstance.
        mMainApplication = this;

        // Runs before the process check, so whichever process starts first writes the time, and
        // the cleared flag stops later launches from overwriting it.
        if (Preferences.isFirstLaunch()) {
            Preferences.setFirstLaunch(false);
            Preferences.setFirstLaunchTime(System.currentTimeMillis());
        }

        // Registered in every process, so an onUserBought report turns ads off wherever
        // ReferrerTracker delivers it.
        ReferrerTracker.getInstance(this).setUserTypeListener(this);

        // A process whose name differs from the package name, or whose name cannot be found, skips
        // every SDK start below.
        if (isMainProcess()) {
            initCrashSdk();
            AppContextProvider.init(this, UserTypeManager.getInstance());
            // These static values are set before AdPullController.start runs.
            PullScheduler.sidFirst = 160001;
            PullScheduler.sidNinth = 160009;
            AdPullController.start(this);
            SceneryContext.init(DeviceInfo.getChannel(), DeviceInfo.getVersionCode());
            TemperatureCooler.getInstance().init();
            SceneryConfigLoader.startDataPipe("shell_scenery");
            AdDataManager.getInstance().startDataPipe("shell_scenery_addata");
            TriggerManager.getInstance().registerReceivers();
            RefluxManager.init(DeviceInfo.getVersionCode());

            // Fetches the country list and pings and sorts it on a background thread into
            // ServerManager.serverList; no listener is told.
            ServerManager.getInstance().refreshServers();

            AdManager.getInstance().init();

            FirebaseApp.initializeApp(this);
            // Called only to create the singleton; the returned instance is not kept.
            DxStatManager.getInstance();
            IplReporter.getInstance().initSender();
            IplReporter.getInstance().fetchDeepLinkInfo();

            HeartbeatScheduler.getInstance().scheduleHeartbeat();
            EventLogger.stop();
            EventLogger.flush();

            // Buyers get ads off at once; for everyone else ads go on, and checkChannel may switch
            // them off again.
            if (!UserTypeManager.getInstance().isUserBuy()) {
                GankerAds.setEnabled(true);
                checkChannel();
            } else {
                GankerAds.setEnabled(false);
            }
        }
    }

    /**
     * Passes fixed flags, the advertising id and the channel to a_2, and ends with the call that
     * takes this context and a key string.
     */
    private void initCrashSdk() {
        com.baidu.crabsdk.a_2.a(false);
        com.baidu.crabsdk.a_2.a(AdIdHelper.getAdvertisingId());
        com.baidu.crabsdk.a_2.b(false);
        com.baidu.crabsdk.a_2.c(true);
        com.baidu.crabsdk.a_2.b(DeviceInfo.getChannel());
        com.baidu.crabsdk.a_2.a(this, "YOUR_CRAB_APP_KEY");
    }

    /**
     * Finds this process by pid in the running-process list and returns "" when the list is null
     * or has no match.
     */
    private String getCurrentProcessName() {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    /**
     * Only organic users with a non-empty referrer change: "campaigntype=x&campaignid=y" marks the
     * user as bought and turns ads off, while "utm_source=z" sets the withcount user type.
     */
    private void checkChannel() {
        if (UserTypeManager.getInstance().isOrganic()) {
            String referrer = ReferrerTracker.getInstance(this).getReferrer();
            if (!TextUtils.isEmpty(referrer)) {
                if (referrer.startsWith("campaigntype=") && referrer.contains("campaignid=")) {
                    UserTypeManager.getInstance().setUserBought();
                    GankerAds.setEnabled(false);
                } else {
                    String userType = UserTypeInfo.FirstUserType.withcount.toString();
                    UserTypeManager.getInstance().setUserType(userType);
                }
            }
        }
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * In mode 0 the name is looked up and logged on every call; an empty package name or lookup
     * result gives false.
     */
    public boolean isMainProcess() {
        if (processMode == 0) {
            String currentProcess = getCurrentProcessName();
            Logger.log("t", "currentPorcess >>> " + currentProcess);
            String packageName = getPackageName();
            return !TextUtils.isEmpty(packageName) && packageName.equals(currentProcess);
        } else {
            return processMode == 1;
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Returns null when no activity is registered.
     */
    public Activity getTopActivity() {
        if (mActivities.size() > 0) {
            return mActivities.get(mActivities.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Callback from ReferrerTracker; it only turns ads off and never turns them back on.
     */
    @Override
    public void onUserBought() {
        GankerAds.setEnabled(false);
    }
}
