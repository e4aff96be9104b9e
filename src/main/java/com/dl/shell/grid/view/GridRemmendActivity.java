/*
 * Hosts a RecommendFragment for one ad. The static start method packs the AdData and list position
 * into intent extras. handleIntent reads them back on creation and on each later intent, sets the
 * title and back button, and swaps in a new fragment built from the same two values.
 */
package com.dl.shell.grid.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.dl.shell.grid.download.AdData;
import com.dl.shell.scenerydispatcher.IdRes;
import com.dl.shell.scenerydispatcher.LayoutRes;

/**
 * 带量详情页
 */
public class GridRemmendActivity extends FragmentActivity {

    /**
     * Holds the AdData from the most recent intent handled, and is replaced each time handleIntent
     * runs.
     */
    private AdData adData;

    /**
     * 具体的跳转实现
     *
     * @param index      在列表中的位置
     */
    public static void start(Context appContext, AdData adData, int index) {

        Intent i = new Intent(appContext, GridRemmendActivity.class);
        i.putExtra("addata", adData);
        i.putExtra("index", index);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as the application context.
        if (!(appContext instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Pins the intent to the caller's own package, so only this app's activity can receive it.
        i.setPackage(appContext.getPackageName());
        appContext.startActivity(i);
    }

    /**
     * Runs for the launch intent and again for every intent delivered through onNewIntent. Each
     * run reads the extras and replaces the container's fragment, also one restored after a
     * re-creation.
     */
    private void handleIntent(Intent i) {
        if (i != null) {
            findViewById(IdRes.iv_back).setOnClickListener(new BackClickListener(this));
            TextView titleName = findViewById(IdRes.tv_titl_name);
            adData = i.getParcelableExtra("addata");
            titleName.setText(adData.title);
            // Falls back to -1 when the intent carries no index extra.
            int index = i.getIntExtra("index", -1);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            RecommendFragment fragment = RecommendFragment.newInstance(adData, index);
            transaction.replace(IdRes.fl_content_contianer, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_grid_recommed);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
