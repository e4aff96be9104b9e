/*
 * Fills BaseFragment's page template for the uninstall scene with its own icon, text and button.
 * The button is wired to the uninstall jump listener, so a click is reported under the same entry
 * name as the show report below.
 */
package com.dl.shell.scenerydispatcher.ui;

import android.text.Html;
import android.text.Spanned;

import com.dl.shell.scenerydispatcher.DrawableRes;
import com.dl.shell.scenerydispatcher.StringRes;
import com.dl.shell.scenerydispatcher.report.SceneReportHelper;

/**
 * Dialog page for the uninstall scene; it reuses the battery sharp decrease button background.
 */
public class UninstallFragment extends BaseFragment {
    public UninstallFragment() {
    }

    @Override
    protected int getIconRes() {
        return DrawableRes.shell_scenery_dl_uninstall_icon;
    }

    @Override
    protected Spanned getContent() {
        // Html.fromHtml lets the string resource carry markup, which is rendered as spans in the
        // content view.
        return Html.fromHtml(this.getString(StringRes.shell_dlsdk_battery_uninstall_content));
    }

    @Override
    protected Spanned getButtonText() {
        return Html.fromHtml(this.getString(StringRes.shell_dlsdk_battery_uninstall_button));
    }

    @Override
    protected int getButtonBackground() {
        return DrawableRes.shell_scenery_batterysharpdec_button_bg;
    }

    @Override
    protected void bindClick() {
        // jumpButton belongs to BaseFragment and must already exist when bindClick runs.
        this.jumpButton.setOnClickListener(new UninstallClickListener(this));
    }

    @Override
    protected void reportEntry() {
        // Sends the show report with recommendPkg each time the view is created.
        SceneReportHelper.reportShow(this.getActivity(), this.recommendPkg, "UninstallEntry");
    }
}
