/*
 * Prompt variant for the install scene. It supplies its own icon and HTML content and button
 * strings, and reuses the battery sharp-decline button background. It binds the jump button to
 * InstallClickListener and reports the show under "InstallEntry".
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

public class InstallFragment extends BaseFragment {
    public InstallFragment() {
    }

    @Override
    protected int getIconRes() {
        return DrawableRes.shell_scenery_dl_install_icon;
    }

    @Override
    protected Spanned getContent() {
        return Html.fromHtml(this.getString(StringRes.shell_dlsdk_battery_install_content));
    }

    @Override
    protected Spanned getButtonText() {
        return Html.fromHtml(this.getString(StringRes.shell_dlsdk_battery_install_button));
    }

    @Override
    protected int getButtonBackground() {
        return DrawableRes.shell_scenery_batterysharpdec_button_bg;
    }

    @Override
    protected void bindClick() {
        this.jumpButton.setOnClickListener(new InstallClickListener(this));
    }

    @Override
    protected void reportEntry() {
        // Reported only after the base class has loaded recommendPkg and bound the view.
        SceneReportHelper.reportShow(this.getActivity(), this.recommendPkg, "InstallEntry");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
