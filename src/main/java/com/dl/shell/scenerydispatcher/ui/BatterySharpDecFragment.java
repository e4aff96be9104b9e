/*
 * Prompt variant for the battery sharp-decline scene. It supplies its own icon, HTML-formatted
 * content and button strings and button background for the shared dialog. It binds the jump button
 * to BatterySharpDecClickListener and reports the show under "BatterySharpDecEntry".
 */
package com.dl.shell.scenerydispatcher.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.shell.scenerydispatcher.DrawableRes;
import com.dl.shell.scenerydispatcher.StringRes;
import com.dl.shell.scenerydispatcher.report.SceneReportHelper;

public class BatterySharpDecFragment extends BaseFragment {
    public BatterySharpDecFragment() {
    }

    @Override
    protected int getIconRes() {
        return DrawableRes.shell_scenery_dl_batterysharpdec_icon;
    }

    @Override
    protected Spanned getContent() {
        return Html.fromHtml(this.getString(StringRes.shell_dlsdk_battery_sharpdec_content));
    }

    @Override
    protected Spanned getButtonText() {
        return Html.fromHtml(this.getString(StringRes.shell_dlsdk_battery_sharpdec_button));
    }

    @Override
    protected int getButtonBackground() {
        // This background is also reused by the install, memory, netsafe and phone-temperature
        // prompts.
        return DrawableRes.shell_scenery_batterysharpdec_button_bg;
    }

    @Override
    protected void bindClick() {
        this.jumpButton.setOnClickListener(new BatterySharpDecClickListener(this));
    }

    @Override
    protected void reportEntry() {
        // The entry name tags this scene in the show report; recommendPkg is already loaded
        // because reportEntry runs last.
        SceneReportHelper.reportShow(this.getActivity(), this.recommendPkg, "BatterySharpDecEntry");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds nothing to the base class's view setup.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
