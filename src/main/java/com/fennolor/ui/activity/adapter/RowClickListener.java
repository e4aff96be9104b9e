package com.fennolor.ui.activity.adapter;

import android.view.View;

import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.ui.network.ServerManager;

/**
 * Hands a tapped row's country to the adapter's listener. Row 0, "fastest", hands on the best
 * server.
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
            CountryItem item = position == 0 ? ServerManager.getInstance().getBestServer()
                    : adapter.countries.get(position - 1);
            adapter.listener.onCountryClicked(item);
        }
    }
}
