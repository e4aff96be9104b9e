package com.dl.shell.reflux;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The user's own moves that start a scene: unlocking the screen (ACTION_USER_PRESENT) starts
 * scene_screenon, leaving the app (its last started activity stops) starts scene_switchapp.
 */
class SceneTrigger extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {
    private int startedActivities;

    @Override
    public void onReceive(Context context, Intent intent) {
        RefluxManager.dispatch("scene_screenon");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            RefluxManager.dispatch("scene_switchapp");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
