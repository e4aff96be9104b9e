package com.dl.shell.grid.view;

import android.content.Context;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.grid.GridPrefs;
import com.dl.shell.grid.GridUtils;
import com.dl.shell.grid.download.AdData;

/**
 * One ad of a grid (the home-scene carousel, the outer grid cards) at its one-based place, and
 * what a tap on it does.
 */
public class GridItemHandler {

    private final Context context;
    private final AdData mAdData;
    private final int index;

    public GridItemHandler(Context context, AdData adData, int index) {
        this.context = context;
        this.mAdData = adData;
        this.index = index;
    }

    public AdData getmAdData() {
        return mAdData;
    }

    /**
     * A tap on an outer card showing this ad.
     */
    public void onAdClick() {
        onItemClick(index, "ext");
    }

    /**
     * Opens the ad's detail page. A preset ad's click is saved here, so that an install of its app
     * within the hour is reported.
     */
    public void onItemClick(int pos, String entry) {
        if (Logger.isEnabled()) {
            Logger.debug("SDKGrid", entry + " grid item " + pos + " clicked: " + mAdData.packageName);
        }
        if (mAdData.isPreset) {
            GridPrefs.savePresetClick(context, mAdData.packageName, mAdData.sid, pos, true, mAdData.uiStyleType,
                    mAdData.adType, GridUtils.isSwitchOn("detail", mAdData.packageName));
        }
        GridRemmendActivity.start(context, mAdData, pos);
    }
}
