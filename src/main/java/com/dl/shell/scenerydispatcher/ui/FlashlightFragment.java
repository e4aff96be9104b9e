/*
 * Prompt variant for the flashlight scene. It supplies its own icon, HTML strings and button
 * background, binds the jump button to FlashlightClickListener and reports the show under
 * "FlashlightEntry". Unlike the other variants, it hides the shared warning icon.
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

public class FlashlightFragment extends BaseFragment {
    public FlashlightFragment() {
    }

    @Override
    protected int getIconRes() {
        return DrawableRes.shell_scenery_dl_flashlight_icon;
    }

    @Override
    protected Spanned getContent() {
        return Html.fromHtml(this.getString(StringRes.shell_dlsdk_battery_flashlight_content));
    }

    @Override
    protected Spanned getButtonText() {
        return Html.fromHtml(this.getString(StringRes.shell_dlsdk_battery_flashlight_button));
    }

    @Override
    protected int getButtonBackground() {
        return DrawableRes.shell_scenery_flashlight_button_bg;
    }

    @Override
    protected void bindClick() {
        this.jumpButton.setOnClickListener(new FlashlightClickListener(this));
    }

    @Override
    protected void reportEntry() {
        SceneReportHelper.reportShow(this.getActivity(), this.recommendPkg, "FlashlightEntry");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the base class has inflated and bound the view, so warningIcon is found; GONE
        // also frees the icon's layout space.
        this.warningIcon.setVisibility(View.GONE);
        return this.rootView;
    }
}
