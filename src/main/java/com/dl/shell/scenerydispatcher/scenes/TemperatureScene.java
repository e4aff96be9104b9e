/*
 * Shows a dialog when the reading from TemperatureCooler reaches a threshold. canShow stores the
 * reading in a field before the base gates. showDialog sends that stored value to the dialog
 * activity, so canShow must run first.
 */
package com.dl.shell.scenerydispatcher.scenes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.StringResources;
import com.dl.shell.scenerydispatcher.trigger.cooler.TemperatureCooler;
import com.dl.shell.scenerydispatcher.ui.ShellDialogActivity;

/**
 * 温度过高
 */
public class TemperatureScene extends AbstractScene
{
    /**
     * This is set only in canShow and is 0 until the first call.
     */
    private int temperature;

    /**
     * The default is 40: a reading of 39 is refused and 40 goes on to the base gates.
     */
    public int temperatureThreshold = 40;

    @Override
    public boolean canShow(Bundle extraData) {
        temperature = TemperatureCooler.getInstance().buildResult().getTemperature();
        if (DEBUG) {
            logScene("config temp = " + temperatureThreshold + ", current temp = " + temperature);
        }
        if (temperature < temperatureThreshold) {
            return false;
        }
        return super.canShow(extraData);
    }

    @Override
    public String getRecommendPackage() {
        return TextUtils.isEmpty(recommendPkgName) ?
                SceneryContext.getContext().getString(StringResources.shell_dlsdk_pkgname_cooler)
                : recommendPkgName;
    }

    @Override
    public String getSceneName() {
        return "scenery_phonetemperture";
    }

    @Override
    protected boolean showDialog(Bundle extraData) {
        Context context = SceneryContext.getContext();
        Intent intent = new Intent(SceneryContext.getContext(), ShellDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("scenery_extra_name", getSceneName());
        intent.putExtra("scenery_extra_recommend_package", getRecommendPackage());
        // This is the reading stored by the most recent canShow.
        intent.putExtra("scenery_extra_phonetemperature", temperature);
        intent.setPackage(context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            if (DEBUG) {
                logScene(e.getMessage());
            }
        }
        return true;
    }
}
