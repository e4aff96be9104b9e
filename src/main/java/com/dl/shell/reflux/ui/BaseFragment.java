package com.dl.shell.reflux.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.shell.reflux.silentdownload.SilentDownloadAppInfo;
import com.dl.shell.scenerydispatcher.IdRes;
import com.dl.shell.scenerydispatcher.LayoutRes;

public abstract class BaseFragment extends Fragment {
    protected TextView titleView;
    protected TextView contentView;
    protected TextView buttonView;
    protected LinearLayout jumpView;
    protected SilentDownloadAppInfo appInfo;
    protected Intent intent;

    public BaseFragment() {
    }

    protected abstract void reportJump();

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setAppInfo(SilentDownloadAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    protected abstract void reportShow();

    protected abstract void reportClose();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.refluxdialogfragment_layout, container, false);
        view.findViewById(IdRes.dialog_close).setOnClickListener(new DialogCloseListener(this));
        this.titleView = view.findViewById(IdRes.dialog_title);
        this.contentView = view.findViewById(IdRes.dialog_content);
        this.buttonView = view.findViewById(IdRes.dialog_btn_text);
        this.jumpView = view.findViewById(IdRes.dialog_jump_view);
        if (this.appInfo != null) {
            String[] texts = DialogTexts.loadTexts(this.getActivity(), this.appInfo.packageName);
            this.titleView.setText(texts[0]);
            this.contentView.setText(texts[1]);
            this.buttonView.setText(texts[2]);
            this.jumpView.setOnClickListener(new DialogJumpListener(this));
            this.reportShow();
        }

        return view;
    }
}
