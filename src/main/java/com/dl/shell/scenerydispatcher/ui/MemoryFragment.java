/*
 * Prompt variant for the memory-usage scene. It builds its content from a memory-percentage extra
 * and also shows that percentage in the header text. It binds the jump button to
 * MemoryClickListener and reports the show under "MemoryEntry".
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

public class MemoryFragment extends BaseFragment {
    public MemoryFragment() {
    }

    @Override
    protected int getIconRes() {
        return DrawableRes.shell_scenery_dl_memory_icon;
    }

    @Override
    protected Spanned getContent() {
        // Defaults to 85 when the extra is missing; an extra of 72 becomes "72%", which is used
        // both as the header text and as the content string's format argument.
        String percent = this.intent.getIntExtra("scenery_extra_memorypercent", 85) + "%";
        // This hook runs from bindContent, after the views are looked up, and only when there is
        // no ad data, so an ad-driven prompt keeps the header text hidden.
        if(this.headerText != null) {
            this.headerText.setVisibility(View.VISIBLE);
            this.headerText.setText(percent);
        }

        return Html.fromHtml(this.getString(StringRes.shell_dlsdk_battery_memory_content, percent));
    }

    @Override
    protected Spanned getButtonText() {
        return Html.fromHtml(this.getString(StringRes.shell_dlsdk_battery_memory_button));
    }

    @Override
    protected int getButtonBackground() {
        return DrawableRes.shell_scenery_batterysharpdec_button_bg;
    }

    @Override
    protected void bindClick() {
        this.jumpButton.setOnClickListener(new MemoryClickListener(this));
    }

    @Override
    protected void reportEntry() {
        SceneReportHelper.reportShow(this.getActivity(), this.recommendPkg, "MemoryEntry");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
