package com.dl.shell.reflux.ui;

import com.dl.shell.reflux.RefluxPrefs;
import com.dl.shell.reflux.report.SceneReporter;

public class AppSwitchFragment extends BaseFragment
{

    @Override
    protected void reportJump()
    {
        SceneReporter.reportClick(getActivity(), appInfo.packageName, "Exit_entry");
        RefluxPrefs.setClickTime(getActivity(), appInfo.packageName, System.currentTimeMillis());
        RefluxPrefs.setClickEntry(getActivity(), appInfo.packageName, "Exit_entry");
    }

    @Override
    protected void reportShow()
    {
        SceneReporter.reportShow(getActivity(), appInfo.packageName, "Exit_entry");
    }

    @Override
    protected void reportClose()
    {
        SceneReporter.reportNumber(getActivity(), "reflux_dialog_close", "scene_switchapp_dialg", 1);
    }
}
