/*
 * Runs on the UI thread after servers load. It hides the progress dialog, then shows a timeout
 * toast when countries is null, or builds a CountryListAdapter, sets a CountryClickListener on it
 * and attaches it to the list.
 */
package com.fennolor.ui.activity;

import android.widget.Toast;

import com.fennolor.ui.activity.adapter.CountryListAdapter;

import vpn.netwalker.free.R;

class CountryListDisplayTask implements Runnable {
    final CountryListActivity activity;

    CountryListDisplayTask(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideProgress();
        // An empty list is not null, so it shows an empty list rather than the toast.
        if (this.activity.countries == null) {
            Toast.makeText(this.activity, R.string.connection_timeout_tips, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.adapter = new CountryListAdapter(this.activity, this.activity.countries);
            this.activity.adapter.setListener(new CountryClickListener(this));
            this.activity.countryList.setAdapter(this.activity.adapter);
        }
    }
}
