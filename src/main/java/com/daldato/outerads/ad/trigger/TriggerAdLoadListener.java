/*
 * Handles load results for each ad that TriggerAdActivity requests. A result is acted on only
 * after the first second has passed and while the activity is not finishing. Results that arrive
 * earlier are shown by DelayedLoadTask. Errors are reported with their error code.
 */
package com.daldato.outerads.ad.trigger;

import com.daldato.outerads.AdStats;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.base.LogHelper;

class TriggerAdLoadListener extends DuAdListener {
    final TriggerAdActivity activity;

    TriggerAdLoadListener(TriggerAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(DuNativeAd ad) {
        LogHelper.d("TriggerAdActivity", "mPassedOneSec : " + activity.passedOneSecond + ", mSet.isRunning(): " + activity.animatorSet.isRunning()
                + ", isFinishing() : " + activity.isFinishing());
        if (activity.passedOneSecond && !activity.isFinishing()) {
            // 超过1秒了
            if (activity.animatorSet.isRunning()) {
                // 动画播放中，直接显示广告卡片
                activity.showCard();
                activity.animatorSet.end();

            } else {
                // With the animation already over, only a refresh (type 2) shows the late card; a
                // late ad for the first request is not shown.
                if (activity.triggerType == 2) {
                    // 刷新触发时，显示广告卡片
                    activity.showCard();
                }
            }
        }
    }

    @Override
    public void onError(DuNativeAd ad, AdError adError) {
        //广告加载失败统计
        AdStats.reportAction(activity, "taac", "tale_" + adError.getErrorCode());
    }

    @Override
    public void onClick(DuNativeAd ad) {

    }
}
