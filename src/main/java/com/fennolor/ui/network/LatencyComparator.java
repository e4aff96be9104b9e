package com.fennolor.ui.network;

import java.util.Comparator;

import com.fennolor.ui.activity.model.CountryItem;

class LatencyComparator implements Comparator {
  final LatencySortTask sortTask;

  LatencyComparator(LatencySortTask sortTask) {
    this.sortTask = sortTask;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareLatency((CountryItem)o1, (CountryItem)o2);
  }

  public int compareLatency(CountryItem o1, CountryItem o2) {
    return o1.latency - o2.latency;
  }
}
