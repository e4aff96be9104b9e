package com.fennolor.ui.activity;

import com.fennolor.ui.network.ServerManager;

// Waits for a server while connecting, giving up after 60 seconds.
class ConnectPollTask implements Runnable {
    final MainActivity activity;

    ConnectPollTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int count = 0;
        while (true) {
            // Exits as soon as the state leaves connecting, for example after a cancel.
            if (activity.state != MainActivity.STATE_CONNECTING) {
                break;
            }
            if (activity.currentServer == null) {
                activity.currentServer = ServerManager.getInstance().getBestServer();
            }
            if (activity.currentServer != null) {
                activity.sendToHandler(101);
                break;
            }
            try {
                Thread.sleep(200L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            count++;
            // 300 sleeps of 200 ms make 60 000 ms, so failure is reported after about 60 s.
            if (count * 200 >= 60_000) {
                activity.sendToHandler(103);
                break;
            }
        }
    }
}
