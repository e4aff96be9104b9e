/*
 * Subclasses differ only in the entry string they pass up. The fragment and entry are fixed at
 * construction, and the fragment supplies recommendPkg when the click happens.
 */
package com.dl.shell.scenerydispatcher.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dl.shell.common.utils.Logger;

/**
 * The button of a scene page: reports the click under the page's entry, opens the recommended
 * package in the Play Store and closes the dialog.
 */
abstract class JumpClickListener implements View.OnClickListener {
    private final BaseFragment fragment;
    private final String entry;

    JumpClickListener(BaseFragment fragment, String entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so nothing is reported or launched.
        if (activity == null) {
            return;
        }
        // The click is reported before the launch, so it is counted even when no store app can
        // open the link.
        fragment.reportClick(activity, fragment.recommendPkg, entry);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.recommendPkg));
        // NEW_TASK starts the store in its own task, apart from the dialog that is about to close.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (BaseFragment.DEBUG) {
                Logger.d("ShellScene", "no store for " + fragment.recommendPkg);
            }
        }
        // The dialog is finished whether or not the store opened.
        activity.finish();
    }
}
