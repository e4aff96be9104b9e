/*
 * Orders CountryItem entries so the saved server comes first and the rest follow by ascending
 * latency; SortAndNotifyTask runs it first.
 */
package com.fennolor.ui.network;

import java.util.Comparator;

import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.vpn.util.Preferences;

class ActiveFirstComparator implements Comparator<CountryItem> {
  final SortAndNotifyTask parent;

  ActiveFirstComparator(SortAndNotifyTask parent) {
    this.parent = parent;
  }

  @Override
  public int compare(CountryItem o1, CountryItem o2) {
    return compareActiveFirst(o1, o2);
  }

  /**
   * The saved id is read on every compare. Example: saved id s2 and items s1 (50), s2 (200), s3
   * (30) sort to s2, s3, s1.
   */
  public int compareActiveFirst(CountryItem o1, CountryItem o2) {
    String selectedProxy = Preferences.getSavedServerId();
    if (o1.serverId.equals(selectedProxy)) {
      return o2.serverId.equals(selectedProxy) ? 0 : -1;
    }
    if (o2.serverId.equals(selectedProxy)) {
      return 1;
    }
    return o1.latency - o2.latency;
  }
}
