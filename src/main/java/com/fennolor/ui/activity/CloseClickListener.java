/*
 * Click listener that closes the country list screen by finishing its activity.
 */
package com.fennolor.ui.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CountryListActivity activity;

    CloseClickListener(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
