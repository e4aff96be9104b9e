/*
 * Parses the outer-ads JSON that GankerAds holds, afresh on each call, and turns its
 * "trigger_style" number into a TriggerStyle. A missing or unreadable config becomes an empty
 * object, so every opt* read falls back to its default.
 */
package com.daldato.outerads;

import com.adslibs.ganker.GankerAds;
import com.daldato.outerads.ad.trigger.TriggerStyle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the outer-ads config: the switch config's outerads object, which the app hands to
 * GankerAds (AdConfigCallback). It is read on each call, so a config that arrives later applies
 * to the next screen.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * The outerads object, or an empty one while none has arrived or it can't be read.
     */
    JSONObject getConfig() {
        String config = GankerAds.getConfig();
        try {
            return config == null ? new JSONObject() : new JSONObject(config);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * The trigger card's button style named by "trigger_style"; null (the defaults) when unset.
     */
    public TriggerStyle getTriggerStyle() {
        // optInt gives 0 for a missing key, and TriggerStyle.of(0) is null, so the card keeps its
        // default button.
        return TriggerStyle.of(getConfig().optInt("trigger_style"));
    }
}
