/*
 * Gives the same ordering as ActiveFirstComparator, the saved server first and then ascending
 * latency; SortAndNotifyTask runs it as its second sort.
 */
package com.fennolor.ui.network;

import java.util.Comparator;

import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.vpn.util.Preferences;

class ActiveFirstSortComparator implements Comparator<CountryItem> {
  final SortAndNotifyTask parent;

  ActiveFirstSortComparator(SortAndNotifyTask parent) {
    this.parent = parent;
  }

  @Override
  public int compare(CountryItem o1, CountryItem o2) {
    return compareSelectedFirst(o1, o2);
  }

  /**
   * Two items that both match the saved id compare equal; o1 matching alone gives -1 and o2
   * matching alone gives 1.
   */
  public int compareSelectedFirst(CountryItem o1, CountryItem o2) {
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
