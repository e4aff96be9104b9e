/*
 * Receives the country list from refreshServers and passes it to a new thread that pings and sorts
 * it into ServerManager.serverList, with no caller notified.
 */
package com.fennolor.ui.network;

import java.util.List;

import com.fennolor.ui.activity.model.CountryItem;

class ServerListCallback implements ResultCallback<List<CountryItem>> {
  final ServerManager manager;

  ServerListCallback(ServerManager manager) {
    this.manager = manager;
  }

  @Override
  public void onResult(final List<CountryItem> servers) {


    new Thread(new LatencySortTask(this, servers)).start();
  }
}
