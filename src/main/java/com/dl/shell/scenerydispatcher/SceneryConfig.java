package com.dl.shell.scenerydispatcher;

import com.dl.shell.scenerydispatcher.scenes.AbstractScene;

import java.util.HashMap;
import java.util.Map;

/**
 * The parsed cloud config: the general rules and one executor per scene key.
 */
public class SceneryConfig {
    public GeneralRules generalRules;
    public final Map<String, AbstractScene> executors = new HashMap<>();
}
