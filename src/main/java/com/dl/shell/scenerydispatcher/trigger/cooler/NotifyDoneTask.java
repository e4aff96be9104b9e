/*
 * Runnable that ProcessKillTask posts once its kill pass is done; it reaches the shared
 * TemperatureCooler through the kill task and calls notifyListeners.
 */
package com.dl.shell.scenerydispatcher.trigger.cooler;

class NotifyDoneTask implements Runnable {
    final ProcessKillTask owner;

    NotifyDoneTask(ProcessKillTask killTask) {
        this.owner = killTask;
    }

    @Override
    public void run() {
        this.owner.owner.notifyListeners();
    }
}
