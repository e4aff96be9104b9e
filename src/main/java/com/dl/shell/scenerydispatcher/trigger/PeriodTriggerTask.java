/*
 * A Runnable that sends the given intent through PeriodTrigger's stored application context when
 * SceneryManager runs it. PeriodTrigger uses it to deliver its own periodic action.
 */
package com.dl.shell.scenerydispatcher.trigger;

import android.content.Intent;

/**
 * Internal periodic trigger task used by {@link PeriodTrigger}.
 */
class PeriodTriggerTask implements Runnable {

    final PeriodTrigger trigger;
    final Intent intent;

    PeriodTriggerTask(PeriodTrigger trigger, Intent intent) {
        this.trigger = trigger;
        this.intent = intent;
    }

    @Override
    public void run() {
        trigger.context.sendBroadcast(intent);
    }
}
