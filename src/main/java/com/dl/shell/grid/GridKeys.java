/*
 * Builds string keys from a base, a style suffix, a type suffix and a position, and sorts ad
 * records into groups by comparing their sid with the sid fields held in PullScheduler.
 * getAdSortValue uses those groups to pick which of an ad's three sort indexes applies. A sid of 0
 * never counts as special in either check.
 */
package com.dl.shell.grid;

import com.dl.shell.grid.download.AdData;

public class GridKeys {
    /**
     * Maps 0, 1 and 2 to "_im", "_gif" and "_video"; any other value gives the empty string, so
     * the key then has no type part.
     */
    public static String typeSuffix(int type) {
        String str = "";

        if (0 == type) {
            str = "_im";
        } else if (1 == type) {
            str = "_gif";
        } else if (2 == type) {
            str = "_video";
        }

        return str;
    }

    /**
     * The position is appended with no separator: buildKey("DEntry", 1, 2, 4) gives "DEntry" +
     * "_1s" + "_video" + 4 = "DEntry_1s_video4".
     */
    public static String buildKey(String keyBase, int uiStyleType, int type, int pos) {
        return keyBase + styleSuffix(uiStyleType) + typeSuffix(type) + pos;
    }


    public static boolean isSpecialType(AdData data) {
        // An ad whose sid is 0 never matches, even while the PullScheduler sid fields still hold
        // their default 0.
        if (data.sid != 0) {
            if (data.sid == PullScheduler.sidFourth) {
                return true;
            }
            else if (data.sid == PullScheduler.sidSeventh && data.subType == 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * Picks the sort value of the ad according to its sid and type.
     */
    public static int getAdSortValue(AdData data) {
        // The special-sid check is made first, so specialSidSortIndex wins over
        // specialTypeSortIndex for a sid that meets both tests.
        if (isSpecialSid(data.sid)) {
            return data.specialSidSortIndex;
        } else {
            if (isSpecialType(data)) {
                return data.specialTypeSortIndex;
            } else {
                return data.sortIndex;
            }
        }
    }


    public static String styleSuffix(int uiStyleType) {
        String str = "";

        // Only 1 and 2 add a suffix; 0 or any other style leaves it out.
        if (1 == uiStyleType) {
            str = "_1s";
        } else if (2 == uiStyleType) {
            str = "_2s";
        }

        return str;
    }


    public static boolean isSpecialSid(int sid) {
        return (0 != sid) && (sid == PullScheduler.sidFifth || sid == PullScheduler.sidSixth || sid == PullScheduler.sidEighth);
    }
}
