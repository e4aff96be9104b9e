/*
 * Runnable that delivers one finished scan result to every listener that is still reachable, then
 * resets the cooler's notifying flag. ScanTask posts it to the cooler's main-looper handler, so
 * each onResult callback runs on the main thread.
 */
package com.dl.shell.scenerydispatcher.trigger.cooler;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class NotifyTask implements Runnable {
    final ScanTask owner;
    final TemperatureResult result;

    NotifyTask(ScanTask scanTask, TemperatureResult result) {
        this.owner = scanTask;
        this.result = result;
    }

    @Override
    public void run() {
        Iterator<WeakReference<TemperatureListener>> iterator;
        // Holding the listener list's lock stops other code that uses the same lock from changing
        // the list mid-iteration; listeners that were garbage collected are skipped but stay in
        // the list.
        synchronized(this.owner.owner.listeners) {
            iterator = this.owner.owner.listeners.iterator();

            while(true) {
                if (!iterator.hasNext()) {
                    // The flag is reset only after the last listener has run, and still under the
                    // lock.
                    this.owner.owner.notifying = false;
                    break;
                }

                WeakReference<TemperatureListener> reference = iterator.next();
                TemperatureListener listener = reference.get();
                if (listener != null) {
                    listener.onResult(this.result);
                }
            }
        }

    }
}
