package com.dl.shell.reflux.ui;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final BaseFragment fragment;

    DialogCloseListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.reportClose();
        this.fragment.getActivity().finish();
    }
}
