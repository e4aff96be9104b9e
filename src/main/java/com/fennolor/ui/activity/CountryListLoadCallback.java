/*
 * Receives the country list from ServerManager, stores it on the activity, then calls
 * onCountriesLoaded. The field must be stored first because the display task reads it.
 */
package com.fennolor.ui.activity;

import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.ui.network.ResultCallback;

import java.util.List;

class CountryListLoadCallback implements ResultCallback<List<CountryItem>> {
    final CountryListActivity activity;

    CountryListLoadCallback(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<CountryItem> countries) {
        this.activity.countries = countries;
        this.activity.onCountriesLoaded();
    }
}
