/*
 * Handles a tap on a country row: closes the list screen, then passes the chosen country to the
 * listeners registered with ServerManager, such as MainActivity.
 */
package com.fennolor.ui.activity;

import com.fennolor.ui.activity.adapter.ItemClickListener;
import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.ui.network.ServerManager;

class CountryClickListener implements ItemClickListener<CountryItem> {
    final CountryListDisplayTask parentTask;

    CountryClickListener(CountryListDisplayTask task) {
        this.parentTask = task;
    }

    @Override
    public void onCountryClicked(final CountryItem country) {
        // finish only asks for the screen to close, so the broadcast below still runs.
        parentTask.activity.finish();
        ServerManager.getInstance().notifyListeners(country);
    }
}
