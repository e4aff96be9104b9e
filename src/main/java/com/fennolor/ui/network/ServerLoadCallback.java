/*
 * Handles loadServers results: it caches a non-null list, gives the caller the current list at
 * once, then starts SortAndNotifyTask, which calls the same callback a second time with a sorted
 * copy.
 */
package com.fennolor.ui.network;

import java.util.List;

import com.fennolor.ui.activity.model.CountryItem;

class ServerLoadCallback implements ResultCallback<List<CountryItem>> {
  final ServerManager manager;
  final ResultCallback callback;

  ServerLoadCallback(ServerManager manager, ResultCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onResult(List<CountryItem> countryList) {
    // On failure countryList is null, so the old cache stays, the caller gets it (null if nothing
    // was ever loaded), and no sort thread starts.
    if (countryList != null) {
      manager.serverList = countryList;
    }
    if (callback != null) {
      callback.onResult(manager.serverList);
    }
    if (countryList != null) {
      new Thread(new SortAndNotifyTask(this, countryList)).start();
    }
  }
}
