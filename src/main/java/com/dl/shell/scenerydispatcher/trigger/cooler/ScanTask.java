/*
 * Runnable that builds a temperature result through the cooler's blocking scan, then posts a
 * NotifyTask carrying that result to the cooler's handler, so delivery happens on the main looper.
 */
package com.dl.shell.scenerydispatcher.trigger.cooler;

class ScanTask implements Runnable {
    private boolean immediate;
    final TemperatureCooler owner;

    public ScanTask(TemperatureCooler cooler, boolean immediate) {
        this.owner = cooler;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        TemperatureResult result = owner.buildResult();
        owner.handler.post(new NotifyTask(this, result));
    }
}
