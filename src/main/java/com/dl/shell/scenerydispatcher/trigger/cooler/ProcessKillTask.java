/*
 * Runnable that kills a batch of queued packages and then posts NotifyDoneTask so listeners hear
 * the current temperatures. The pending list is guarded by its own monitor: run takes a snapshot
 * of it, kills those packages, posts the notification and only then clears the queue.
 */
package com.dl.shell.scenerydispatcher.trigger.cooler;

import com.dl.shell.scenerydispatcher.SceneryContext;

import java.util.ArrayList;
import java.util.List;

class ProcessKillTask implements Runnable {
    private List<ProcessItem> pendingProcesses;
    final TemperatureCooler owner;

    ProcessKillTask(TemperatureCooler cooler) {
        this.owner = cooler;
        this.pendingProcesses = new ArrayList<>(1);
    }

    /**
     * Copies the list under the lock, so the slow kill loop works on a private snapshot instead of
     * the shared list.
     */
    private List<ProcessItem> takePendingProcesses() {
        List<ProcessItem> processes = new ArrayList<>();
        synchronized(this.pendingProcesses) {
            processes.addAll(this.pendingProcesses);
            return processes;
        }
    }

    @Override
    public void run() {
        // killProcesses sleeps 500 ms after the kills, so this call blocks the running thread for
        // at least that long.
        TemperatureCooler.killProcesses(SceneryContext.getContext(), this.takePendingProcesses());
        this.owner.handler.post(new NotifyDoneTask(this));
        synchronized(this.pendingProcesses) {
            this.pendingProcesses.clear();
        }
    }
}
