/*
 * Holds one battery sample, a level paired with the moment it was read, in two final fields.
 */
package com.dl.shell.scenerydispatcher.scenes;

/**
 * One battery reading: the level in percent and SystemClock.elapsedRealtime() in ms.
 */
class BatteryRecord {
    final int percent;
    final long time;

    BatteryRecord(int percent, long time) {
        this.percent = percent;
        this.time = time;
    }
}
