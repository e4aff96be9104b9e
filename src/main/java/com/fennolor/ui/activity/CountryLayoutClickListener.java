/*
 * Click listener for the main screen's country area; it opens the country list through the
 * activity.
 */
package com.fennolor.ui.activity;

import android.view.View;

class CountryLayoutClickListener implements View.OnClickListener {
    final MainActivity activity;

    CountryLayoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCountryList();
    }
}
