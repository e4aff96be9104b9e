/*
 * Close button handler. It reports the close, cancels the pending one-second task so it cannot
 * show a card on a finishing activity, then finishes.
 */
package com.daldato.outerads.ad.trigger;

import android.view.View;

import com.daldato.outerads.AdStats;

class TriggerCloseClickListener implements View.OnClickListener {
    final TriggerAdActivity activity;

    TriggerCloseClickListener(TriggerAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //关闭按钮点击统计
        AdStats.reportAction(activity, "taac", "tacc");
        activity.handler.removeCallbacksAndMessages(null);
        activity.finish();
    }
}
