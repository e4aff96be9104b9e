package com.dl.shell.reflux.ui;

import android.content.Intent;
import android.view.View;

import com.dl.shell.common.utils.DisplayUtils;
import com.dl.shell.common.utils.Logger;
import com.dl.shell.reflux.RefluxEnv;
import com.dl.shell.reflux.silentdownload.RecommendRefresher;

class DialogJumpListener implements View.OnClickListener {
    final BaseFragment fragment;

    DialogJumpListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            if (this.fragment.appInfo.isDownloaded()) {
                Intent intent = DisplayUtils.createInstallIntentFor(this.fragment.appInfo);
                this.fragment.startActivity(intent);

                this.fragment.getActivity().finish();
                this.fragment.reportJump();
            } else {
                RecommendRefresher.getInstance(RefluxEnv.getContext()).refresh();
            }
        }
        catch (Throwable tr) {
            Logger.log("Reflux", tr.getMessage());
        }

    }
}
