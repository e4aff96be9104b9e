/*
 * Handles the card's DX click. It reports the current ad's source type and triggerType as a "tac"
 * event, then finishes. A JSONException only skips the report, and finish still runs.
 */
package com.daldato.outerads.ad.trigger;

import com.daldato.outerads.AdStats;
import com.daldato.outerads.ad.view.CardCloseListener;

import org.json.JSONException;
import org.json.JSONObject;

class TriggerCardCloseListener implements CardCloseListener {
    final TriggerAdActivity activity;

    TriggerCardCloseListener(TriggerAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        //广告点击统计
        JSONObject params = new JSONObject();
        try {
            params.put("tacs", activity.nativeAd.getDuAdData().getSourceType());
            params.put("tact", activity.triggerType);
            AdStats.reportEvent(activity.getApplicationContext(), "tac", params);
        } catch (JSONException e) {
        }
        activity.finish();
    }
}
