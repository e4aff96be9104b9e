/*
 * Refresh button handler. It reports the click and sets triggerType to 2, so the shown-card stats
 * and TriggerAdLoadListener treat the next load as a refresh, then requests again.
 */
package com.daldato.outerads.ad.trigger;

import android.view.View;

import com.daldato.outerads.AdStats;

//广告刷新
class RefreshClickListener implements View.OnClickListener {
    final TriggerAdActivity activity;

    RefreshClickListener(TriggerAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //刷新按钮点击统计
        AdStats.reportAction(activity, "taac", "tarc2");
        activity.triggerType = 2;
        //刷新广告
        activity.requestAd();
    }
}
