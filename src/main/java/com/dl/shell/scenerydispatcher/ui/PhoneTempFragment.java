/*
 * Prompt variant for the phone-temperature scene. It formats its content with a temperature taken
 * from the intent, reuses the sharp-decline button background, binds the jump button to
 * PhoneTempClickListener and reports the show under "PhoneTempEntry".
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

public class PhoneTempFragment extends BaseFragment {
    public PhoneTempFragment() {
    }

    @Override
    protected int getIconRes() {
        return DrawableRes.shell_scenery_dl_phonetemp_icon;
    }

    @Override
    protected Spanned getContent() {
        // Falls back to 40 when the extra is absent; the int is passed as the string resource's
        // format argument, so an extra of 45 fills the placeholder with 45.
        int temperature = this.intent.getIntExtra("scenery_extra_phonetemperature", 40);
        return Html.fromHtml(this.getString(StringRes.shell_dlsdk_battery_phonetemp_content, temperature));
    }

    @Override
    protected Spanned getButtonText() {
        return Html.fromHtml(this.getString(StringRes.shell_dlsdk_battery_phonetemp_button));
    }

    @Override
    protected int getButtonBackground() {
        return DrawableRes.shell_scenery_batterysharpdec_button_bg;
    }

    @Override
    protected void bindClick() {
        this.jumpButton.setOnClickListener(new PhoneTempClickListener(this));
    }

    @Override
    protected void reportEntry() {
        SceneReportHelper.reportShow(this.getActivity(), this.recommendPkg, "PhoneTempEntry");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
