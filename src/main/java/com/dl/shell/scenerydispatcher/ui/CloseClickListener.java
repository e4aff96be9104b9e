/*
 * Closes the scene dialog on click by finishing the activity that hosts the fragment.
 */
package com.dl.shell.scenerydispatcher.ui;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final BaseFragment fragment;

    CloseClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, and then the click does nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
