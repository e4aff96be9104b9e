package com.dl.shell.reflux.ui;

import com.dl.shell.reflux.RefluxPrefs;
import com.dl.shell.reflux.report.SceneReporter;

public class ScreenOnFragment extends BaseFragment {
    public ScreenOnFragment() {
    }

    @Override
    protected void reportJump() {
        SceneReporter.reportClick(this.getActivity(), this.appInfo.packageName, "Lock_Screen_Enabled_entry");
        RefluxPrefs.setClickTime(this.getActivity(), this.appInfo.packageName, System.currentTimeMillis());
        RefluxPrefs.setClickEntry(this.getActivity(), this.appInfo.packageName, "Lock_Screen_Enabled_entry");
    }

    @Override
    protected void reportShow() {
        SceneReporter.reportShow(this.getActivity(), this.appInfo.packageName, "Lock_Screen_Enabled_entry");
    }

    @Override
    protected void reportClose() {
        SceneReporter.reportNumber(this.getActivity(), "reflux_dialog_close", "scene_screenon_dialg", 1);
    }
}
