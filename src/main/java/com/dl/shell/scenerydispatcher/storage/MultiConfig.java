/*
 * A plain mutable record with public fields and no logic of its own: app-wide limits and counters,
 * plus two per-scene maps keyed by string.
 */
package com.dl.shell.scenerydispatcher.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * One host app's general rules and show records, as SceneryPreferences reads and writes them
 * across host apps.
 */
public class MultiConfig {
    public String packageName;
    public int priority;
    public long timeStamp;
    public int generalShowCount;
    public long generalShowGap;
    public long generalProtectTime;
    public int totalHaveShowCount;
    public long totalLatestShowTime;
    /**
     * Both maps start empty rather than null on a freshly built instance.
     */
    public Map<String, Integer> mSceneHaveShowCount = new HashMap<>();
    public Map<String, Long> mSceneLastShowTime = new HashMap<>();
}
