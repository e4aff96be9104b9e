package com.dl.shell.reflux.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dl.shell.common.utils.DisplayUtils;
import com.dl.shell.common.utils.Logger;
import com.dl.shell.reflux.RefluxEnv;
import com.dl.shell.reflux.RefluxPrefs;
import com.dl.shell.scenerydispatcher.storage.PackageUtils;
import com.dl.shell.reflux.report.SceneReporter;
import com.dl.shell.reflux.silentdownload.ApkPathResolver;
import com.dl.shell.reflux.silentdownload.RecommendRefresher;
import com.dl.shell.reflux.silentdownload.SilentDownloadAppInfo;
import com.dl.shell.scenerydispatcher.IdRes;
import com.dl.shell.scenerydispatcher.LayoutRes;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RefluxDialogActivity extends FragmentActivity {
    protected static final boolean logEnabled = Logger.isEnabled();
    private static final Map<String, Class<? extends BaseFragment>> fragmentClasses = new HashMap<>();
    private SilentDownloadAppInfo appInfo;
    private HomeKeyReceiver homeKeyReceiver;

    private static BaseFragment createFragment(String key) {
        BaseFragment fragment = null;
        Class fragmentClass = fragmentClasses.get(key);
        if (fragmentClass != null) {
            try {
                fragment = (BaseFragment) fragmentClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                fragment = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                fragment = null;
            }
        }
        return fragment;
    }

    public RefluxDialogActivity() {
        fragmentClasses.put("scene_switchapp", AppSwitchFragment.class);
        fragmentClasses.put("scene_screenon", ScreenOnFragment.class);
        fragmentClasses.put("scene_showdialog", DownloadFragment.class);
    }

    private void handleIntent(Intent intent) {
        String sceneName = intent.getStringExtra("scene_name_extra");
        if (logEnabled) {
            Logger.log("Reflux", "showscenery key = " + sceneName);
        }

        if (TextUtils.equals(sceneName, "scene_createshortcut")) {
            String pkgName = intent.getStringExtra("scene_appinfo_pkgname_extra");
            String url = intent.getStringExtra("scene_appinfo_url_extra");
            if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(url)) {
                if (logEnabled) {
                    Logger.log("Reflux", "shortcut jump: ");
                    Logger.log("Reflux", "pkgName = " + pkgName);
                    Logger.log("Reflux", "url = " + url);
                }

                if (PackageUtils.isPackageInstalled(this, pkgName)) {
                    Intent infoIntent = this.getPackageManager().getLaunchIntentForPackage(pkgName);
                    // an installed app without a launcher activity has nothing to open
                    if (infoIntent != null) {
                        infoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        this.startActivity(infoIntent);
                    }
                } else if (this.isApkReady(pkgName, url)) {
                    Intent infoIntent = DisplayUtils.createInstallIntent(pkgName, url);
                    this.startActivity(infoIntent);
                    SceneReporter.reportClick(this, pkgName, "Shortcut_entry");
                    RefluxPrefs.setClickTime(this, pkgName, System.currentTimeMillis());
                    RefluxPrefs.setClickEntry(this, pkgName, "Shortcut_entry");
                } else {
                    RecommendRefresher.getInstance(RefluxEnv.getContext()).refresh();
                }
            }

            this.finish();
        } else if (TextUtils.equals(sceneName, "scene_shownotification")) {
            String pkgName = intent.getStringExtra("scene_appinfo_pkgname_extra");
            String url = intent.getStringExtra("scene_appinfo_url_extra");

            if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(url)) {
                if (this.isApkReady(pkgName, url)) {
                    Intent infoIntent = DisplayUtils.createInstallIntent(pkgName, url);
                    this.startActivity(infoIntent);
                    SceneReporter.reportClick(this, pkgName, "Notification_entry");
                    RefluxPrefs.setClickTime(this, pkgName, System.currentTimeMillis());
                    RefluxPrefs.setClickEntry(this, pkgName, "Notification_entry");
                } else {
                    RecommendRefresher.getInstance(RefluxEnv.getContext()).refresh();
                }
            }

            this.finish();
        } else {
            this.appInfo = intent.getParcelableExtra("scene_appinfo_extra");
            if (logEnabled) {
                Logger.log("Reflux", "appInfo = " + this.appInfo);
            }

            this.setContentView(LayoutRes.refluxdialogactivity_layout);
            this.showFragment(sceneName);
        }

    }

    private boolean isApkReady(String packageName, String version) {
        String path = ApkPathResolver.getApkPath(packageName, version);
        return TextUtils.isEmpty(path) ? false : (new File(path)).exists();
    }

    private void showFragment(String key) {
        if (!this.isFinishing()) {
            if (!TextUtils.isEmpty(key) && this.appInfo != null) {
                FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
                BaseFragment fragment = createFragment(key);
                if (fragment != null) {
                    fragment.setIntent(this.getIntent());
                    fragment.setAppInfo(this.appInfo);
                    fragmentTransaction.replace(IdRes.dialog_content, fragment);
                    fragmentTransaction.commit();
                }
            } else {
                this.finish();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (logEnabled) {
            Logger.log("Reflux", "on Create");
        }
        this.homeKeyReceiver = new HomeKeyReceiver(this);
        this.registerReceiver(this.homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        this.handleIntent(this.getIntent());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.homeKeyReceiver != null) {
            this.unregisterReceiver(this.homeKeyReceiver);
            this.homeKeyReceiver = null;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (logEnabled) {
            Logger.log("Reflux", "onNew Intent");
        }

        this.setIntent(intent);
        this.handleIntent(intent);
    }
}
