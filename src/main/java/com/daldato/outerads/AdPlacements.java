/*
 * Holds two ad placement ids: one for the trigger card's ads and one for the popup's.
 */
package com.daldato.outerads;

/**
 * DU ad placement ids of the outer ads (served by stubs/server/data/duads.json).
 */
public final class AdPlacements {
    public static final int TRIGGER_PID = 151004;
    public static final int POPUP_PID = 151005;
}
