/*
 * Sorts CountryItem entries by ascending latency for LatencySortTask.
 */
package com.fennolor.ui.network;

import java.util.Comparator;

import com.fennolor.ui.activity.model.CountryItem;

class LatencyComparator implements Comparator<CountryItem> {
  final LatencySortTask sortTask;

  LatencyComparator(LatencySortTask sortTask) {
    this.sortTask = sortTask;
  }

  @Override
  public int compare(CountryItem o1, CountryItem o2) {
    return compareLatency(o1, o2);
  }

  /**
   * Negative when o1 answered faster: latencies 30 and 50 give -20, which puts o1 first.
   */
  public int compareLatency(CountryItem o1, CountryItem o2) {
    return o1.latency - o2.latency;
  }
}
