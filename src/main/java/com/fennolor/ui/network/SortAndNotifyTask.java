/*
 * Background step of loadServers: it pings each server in a copy of the list, orders the copy with
 * the saved server first and the rest fastest first, stores it as the cache and hands it to the
 * caller's callback.
 */
package com.fennolor.ui.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.vpn.util.PingUtil;

class SortAndNotifyTask implements Runnable {
  final ServerLoadCallback parent;
  final List<CountryItem> servers;

  SortAndNotifyTask(ServerLoadCallback parent, List<CountryItem> servers) {
    this.parent = parent;
    // a copy: the list handed on before the sort stays as it is
    this.servers = new ArrayList<>(servers);
  }

  @Override
  public void run() {
    // ping writes latency onto the shared CountryItem objects, so the list the caller already
    // received sees the new values too.
    for (CountryItem item : servers) {
      item.latency = PingUtil.ping(item.host);
    }

    Collections.sort(servers, new ActiveFirstComparator(this));
    Collections.sort(servers, new ActiveFirstSortComparator(this));
    parent.manager.serverList = servers;

    if (parent.callback != null) {
      // Runs on this background thread, not the main thread.
      parent.callback.onResult(parent.manager.serverList);
    }
  }
}
