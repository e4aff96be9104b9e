package com.dl.shell.reflux;

import android.content.Context;

import com.dl.shell.common.AppContextProvider;

/**
 * The module's context (the one the host app hands to the shell modules) and the host's version,
 * which the reports carry as sid.
 */
public class RefluxEnv {
    static int version;

    public static Context getContext() {
        return AppContextProvider.getContext();
    }

    public static int getVersion() {
        return version;
    }
}
