/*
 * Turns the grid ads pulled for a sid into a sorted list of grid items. getGridItems reads the
 * stored JSON array from GridPrefs and converts each object with toAdData and mediaUrl. It drops
 * ads whose show limit is used up, orders the rest with AdSortComparator and numbers them from 1.
 * isSwitchOn reads the pulled per-package switches from the same GridPrefs. Nothing is cached, so
 * each call sees the latest pull and show counts.
 */
package com.dl.shell.grid;

import android.content.Context;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.grid.download.AdData;
import com.dl.shell.grid.view.GridItemHandler;
import com.fennolor.ui.network.ServerConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GridUtils {

    /**
     * Followed by the sid: the ads DownloadManager pulled for it, a JSON array as the server sent.
     */
    public static final String ADS_KEY = "shell_private_key_ads_";

    /**
     * The pulled ads of a sid in their sort order (GridKeys.getAdSortValue, smallest first), each
     * at its one-based place. An ad whose already-shown count has reached its count limit, as an
     * install of its app makes it, is left out.
     */
    public static List<GridItemHandler> getGridItems(Context context, int sid) {
        List<AdData> ads = new ArrayList<>();
        try {
            // A sid with nothing stored reads as "[]" and yields an empty list.
            JSONArray array = new JSONArray(GridPrefs.getPrefs(context, "_sp_file_grid").getString(ADS_KEY + sid, "[]"));
            for (int i = 0; i < array.length(); i++) {
                AdData ad = toAdData(array.getJSONObject(i), sid);
                // Example: with a count limit of 3, an ad already shown 3 times is dropped, and
                // one shown 2 times is kept.
                if (GridPrefs.getAlreadyShowCount(context, sid, ad.packageName) < GridPrefs.getCount(context, sid, ad.packageName)) {
                    ads.add(ad);
                }
            }
        } catch (JSONException e) {
            // A malformed element, or one without "id" or "package", ends the loop; the ads read
            // before it are still sorted and returned.
            if (Logger.isEnabled()) {
                Logger.debug("SDKGrid", "bad ads of sid " + sid + ": " + e);
            }
        }
        // Collections.sort is stable, so ads with equal sort values keep the server's order.
        Collections.sort(ads, new AdSortComparator());
        List<GridItemHandler> items = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            // Places are one-based: the first sorted ad gets 1.
            items.add(new GridItemHandler(context, ads.get(i), i + 1));
        }
        return items;
    }

    /**
     * A per-package switch of the pulled config, on unless it was sent as false; "detail" shows the
     * AD flag of the detail page.
     */
    public static boolean isSwitchOn(String name, String pkg) {
        // Reads through GridPrefs with no Context, taking the switch name and package as they are
        // given.
        return GridPrefs.getShowAd(null, pkg, name);
    }

    /**
     * Only "id" and "package" are required, and a missing one throws JSONException. Other fields
     * fall back to empty strings, 0 or false, with three exceptions: sid falls back to the sid
     * asked for, downloadUrl to "usedefault", and uiStyleType, which is read from "secondLevel",
     * to 1.
     */
    private static AdData toAdData(JSONObject json, int sid) throws JSONException {
        AdData ad = new AdData();
        ad.adId = json.getInt("id");
        ad.sid = json.optInt("sid", sid);
        ad.packageName = json.getString("package");
        ad.adLogId = json.optString("logId");
        ad.title = json.optString("title");
        ad.description = json.optString("description");
        ad.tip = json.optString("tip");
        ad.provider = json.optString("provider");
        ad.buttonText = json.optString("buttonText");
        ad.bigImageUrl = mediaUrl(json, "imageUrl");
        ad.videoUrl = mediaUrl(json, "videoUrl");
        ad.gifUrl = mediaUrl(json, "gifUrl");
        ad.downloadUrl = json.optString("downloadUrl", "usedefault");
        ad.adType = json.optInt("adType");
        ad.uiStyleType = json.optInt("secondLevel", 1);
        ad.subType = json.optInt("subType");
        ad.sortIndex = json.optInt("sortIndex");
        ad.specialSidSortIndex = json.optInt("specialSidSortIndex");
        ad.specialTypeSortIndex = json.optInt("specialTypeSortIndex");
        ad.adSource = json.optInt("adSource");
        ad.isPreset = json.optBoolean("preset");
        return ad;
    }

    /**
     * A media URL of an ad; one relative to the ad server is resolved against its address.
     */
    private static String mediaUrl(JSONObject json, String name) {
        String url = json.optString(name);
        // An empty value stays empty, a relative path is resolved against ServerConfig.API, and an
        // absolute URL comes back unchanged. A value that isn't valid URI syntax makes URI.create
        // or resolve throw IllegalArgumentException, which is not a JSONException and leaves
        // getGridItems.
        return url.isEmpty() ? url : URI.create(ServerConfig.API).resolve(url).toString();
    }

    static final class AdSortComparator implements Comparator<AdData> {
        private final IntegerComparator values = new IntegerComparator();

        @Override
        public int compare(AdData a, AdData b) {
            // Compares only the single int that GridKeys.getAdSortValue gives for each ad.
            return values.compare(GridKeys.getAdSortValue(a), GridKeys.getAdSortValue(b));
        }
    }
}
