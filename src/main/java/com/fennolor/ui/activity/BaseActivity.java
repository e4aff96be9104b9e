/*
 * Registers each screen with the application object on create and removes it on destroy, so the
 * application's list holds only live screens. Each screen also hands itself to static hooks on
 * create, start and stop.
 */
package com.fennolor.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.fennolor.ui.MainApplication;
import com.fennolor.ui.analytics.reporting.EventLogger;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getInstance().addActivity(this);
        com.google.firebase.a.a_2.a(this);
        // This runs every time any screen is created, not only the first one.
        EventLogger.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.baidu.crabsdk.a_2.a(this);
    }

    @Override
    protected void onStop() {
        // The stop hook runs before super.onStop, while the start hook in onStart runs after
        // super.onStart.
        com.baidu.crabsdk.a_2.b(this);
        super.onStop();
    }
}
