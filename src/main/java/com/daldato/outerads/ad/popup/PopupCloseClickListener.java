/*
 * Finishes PopupAdActivity when the card's close view is clicked; nothing is reported.
 */
package com.daldato.outerads.ad.popup;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final PopupAdActivity activity;

    PopupCloseClickListener(PopupAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
