package com.dl.shell.reflux.config;

import java.util.HashMap;
import java.util.Map;

/**
 * One host app's shared show settings and counts.
 */
public class MultiConfig {
    public String pkgName;
    public int priority;
    public long timeStamp;
    public int generalShowCount;
    public long generalShowGap;
    public long generalProtectTime;
    public int totalHaveShowCount;
    public long totalLatestShowTime;
    public Map<String, Integer> sceneHaveShowCount = new HashMap<>();
}
