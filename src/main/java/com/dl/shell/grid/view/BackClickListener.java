package com.dl.shell.grid.view;

import android.app.Activity;
import android.view.View;

/**
 * The back control of the detail page: closes it.
 */
final class BackClickListener implements View.OnClickListener {

    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
