package com.dl.shell.scenerydispatcher;

/**
 * The scene keys that triggers dispatch and show records are kept under.
 */
public final class SceneNames {
    public static final String[] names = {"scenery_battery_sharpdec", "scenery_uninstall",
            "scenery_memoryusage", "scenery_phonetemperture", "scenery_flashlight", "scenery_install",
            "scenery_netsafe"};
}
