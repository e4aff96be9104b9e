package com.dl.shell.scenerydispatcher;

/**
 * Rules over all scenes; times in milliseconds. The defaults are those SceneryPreferences reads
 * when nothing is stored.
 */
public class GeneralRules {
    public int priority = Integer.MAX_VALUE;
    public long timeStamp = -1L;
    public long newUserProTime = 21600000L;
    public long showGap = 21600000L;
    public int totalShowNum = 24;
    public boolean originDialog = false;
    public boolean originNoneDialog = true;
}
