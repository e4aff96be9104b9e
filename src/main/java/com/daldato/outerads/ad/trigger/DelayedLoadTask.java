/*
 * Posted by requestAd to run 1000 ms later. It marks the first second as passed and, if the ad
 * already has data, shows the card and ends the loading animation early.
 */
package com.daldato.outerads.ad.trigger;

import com.duapps.ad.base.LogHelper;

class DelayedLoadTask implements Runnable {
    final TriggerAdActivity activity;

    DelayedLoadTask(TriggerAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogHelper.d("TriggerAdActivity", "mLoadingHandler.postDelayed run");
        activity.passedOneSecond = true;
        // 广告已加载时，显示广告并结束动画
        if (activity.nativeAd.getDuAdData() != null) {
            activity.showCard();
            activity.animatorSet.end();
        }
    }
}
