/*
 * Stores the application context and user type that the host app passes to init(); until then
 * getContext() returns null.
 */
package com.dl.shell.common;

import android.content.Context;

import com.dl.shell.grid.usertype.IUserType;

/**
 * The application context and user type that the host app hands to the shell modules at start.
 */
public class AppContextProvider {

    private static Context context;
    private static IUserType userType;

    public static void init(Context appContext, IUserType type) {
        // Only the application context is kept, so an activity passed in is not held.
        context = appContext.getApplicationContext();
        userType = type;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * UNKNOW until the host app has handed its user type in.
     */
    public static IUserType.Type getUserType() {
        return userType == null ? IUserType.Type.UNKNOW : userType.getType();
    }
}
