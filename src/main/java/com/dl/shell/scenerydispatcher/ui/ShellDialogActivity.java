/*
 * Hosts one prompt fragment at a time, chosen by the "scenery_extra_name" extra. fragmentMap maps
 * each scene name to a BaseFragment subclass; showFragment instantiates that class reflectively,
 * hands it the intent and swaps it into the container. onCreate and onNewIntent both go through
 * showFragment, so a new intent to a running instance replaces the shown prompt. A ShellReceiver
 * listens for the close-system-dialogs broadcast from onCreate until onDestroy.
 */
package com.dl.shell.scenerydispatcher.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.IdRes;
import com.dl.shell.scenerydispatcher.LayoutRes;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShellDialogActivity extends FragmentActivity {
    private ShellReceiver receiver;
    /**
     * Static, so it is shared by every instance; the LinkedHashMap keeps insertion order.
     */
    private static final Map<String, Class<? extends BaseFragment>> fragmentMap = new LinkedHashMap<String, Class<? extends BaseFragment>>();
    /**
     * Written only in onCreate; onNewIntent leaves it at the first intent's name.
     */
    private static String currentName;
    public static final boolean DEBUG = Logger.isDebug();

    /**
     * Every construction puts the same seven keys with the same classes, so the map stays at seven
     * entries; until the first instance is built, createFragment finds nothing.
     */
    public ShellDialogActivity() {
        fragmentMap.put("scenery_battery_sharpdec", BatterySharpDecFragment.class);
        fragmentMap.put("scenery_uninstall", UninstallFragment.class);
        fragmentMap.put("scenery_memoryusage", MemoryFragment.class);
        fragmentMap.put("scenery_phonetemperture", PhoneTempFragment.class);
        fragmentMap.put("scenery_flashlight", FlashlightFragment.class);
        fragmentMap.put("scenery_install", InstallFragment.class);
        fragmentMap.put("scenery_netsafe", NetsafeFragment.class);
    }

    /**
     * Returns null for an unknown name or when reflective instantiation fails; each mapped class
     * needs an accessible no-argument constructor.
     */
    private static BaseFragment createFragment(String name) {
        BaseFragment fragment = null;
        Class<? extends BaseFragment> fragmentClass = fragmentMap.get(name);
        if (fragmentClass != null) {
            try {

                fragment = fragmentClass.newInstance();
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

    /**
     * Returns false and shows nothing when the intent is null, the activity is finishing, or the
     * name is empty or not in the map.
     */
    public boolean showFragment(Intent intent) {
        boolean shown = false;
        if (intent != null) {
            String name = intent.getStringExtra("scenery_extra_name");
            if (!this.isFinishing() && !TextUtils.isEmpty(name)) {
                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                BaseFragment fragment = createFragment(name);
                if (fragment != null) {

                    // The intent is handed over before the fragment replaces the shown one, so
                    // loadArgs reads this intent rather than the activity's.
                    fragment.setIntent(intent);
                    // replace removes any fragment already in the container, so only one prompt
                    // shows; commit is carried out later on the main thread.
                    transaction.replace(IdRes.dialog_content, fragment);
                    transaction.commit();
                    shown = true;
                }
            }
        }

        return shown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.shell_dialogactivity);
        Intent intent = this.getIntent();
        // Read before showFragment, which reads the same extra again.
        currentName = intent.getStringExtra("scenery_extra_name");
        // 监听关闭系统对话框的广播
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        this.receiver = new ShellReceiver(this);
        // Registered here and released in onDestroy, so broadcasts are received only while the
        // activity exists.
        this.registerReceiver(this.receiver, filter);
        this.showFragment(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make a second unregister impossible, since unregistering an
        // unknown receiver throws.
        if (this.receiver != null) {
            this.unregisterReceiver(this.receiver);
            this.receiver = null;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent first keeps getIntent current for later readers, such as a
        // fragment's loadArgs fallback.
        this.setIntent(intent);
        this.showFragment(this.getIntent());
    }
}
