/*
 * Runs on a background thread started by ServerListCallback: it pings each server host, sorts the
 * list fastest first and stores it as ServerManager.serverList.
 */
package com.fennolor.ui.network;

import java.util.Collections;
import java.util.List;

import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.vpn.util.PingUtil;

class LatencySortTask implements Runnable {
  final ServerListCallback parent;
  final List<CountryItem> servers;

  LatencySortTask(ServerListCallback parent, List<CountryItem> servers) {
    this.parent = parent;
    this.servers = servers;
  }

  @Override
  public void run() {
    // A null or empty result leaves the cached list as it was; otherwise the received list is
    // pinged and sorted in place and becomes the cache itself.
    if (servers != null && servers.size() > 0) {
      for (CountryItem item : servers) {
        item.latency = PingUtil.ping(item.host);
      }
      Collections.sort(servers, new LatencyComparator(this));
      parent.manager.serverList = servers;
    }
  }
}
