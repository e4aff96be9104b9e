/*
 * Click listener bound to one adapter position; it maps that row to a country and forwards the
 * country to the adapter's listener.
 */
package com.fennolor.ui.activity.adapter;

import android.view.View;

import com.fennolor.ui.activity.model.CountryItem;

import java.util.List;

/**
 * Hands a tapped row's country to the adapter's listener. Row 0, "fastest", hands on the listed
 * country that answered fastest, even when the saved one is listed first.
 */
class RowClickListener implements View.OnClickListener {
    final CountryListAdapter adapter;
    final int position;

    RowClickListener(CountryListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // Rows after the first are offset by one: position 3 hands on countries.get(2).
            CountryItem item = position == 0 ? fastest(adapter.countries)
                    : adapter.countries.get(position - 1);
            adapter.listener.onCountryClicked(item);
        }
    }

    /**
     * Linear scan for the lowest latency. Null entries are skipped, and on a tie the earlier entry
     * stays. An empty list yields null, which is still passed to the listener.
     */
    private static CountryItem fastest(List<CountryItem> countries) {
        CountryItem fastest = null;
        for (CountryItem country : countries) {
            if (country != null && (fastest == null || country.latency < fastest.latency)) {
                fastest = country;
            }
        }
        return fastest;
    }
}
