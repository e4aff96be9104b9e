/*
 * Reads and writes the "userType" preference that ReferrerTracker also sets, and answers whether
 * the user counts as bought or organic. A missing value reads as organic. Unlike
 * ReferrerTracker.resolveUserType, setUserType overwrites any stored value.
 */
package com.fennolor.ui.commerce.channel;

import android.content.SharedPreferences;
import android.util.Log;

import com.dl.shell.grid.usertype.IUserType;
import com.fennolor.ui.MainApplication;

public class UserTypeManager implements IUserType {

    private SharedPreferences prefs;

    private UserTypeManager() {
        prefs = PreferencesProvider.getInstance( MainApplication.getInstance().getApplicationContext()).getPreferences();
    }

    /**
     * Built eagerly when the class loads, so MainApplication.getInstance() must already return the
     * application at that point.
     */
    public static final UserTypeManager INSTANCE = new UserTypeManager();

    public static UserTypeManager getInstance() {
        return INSTANCE;
    }

    public void setUserType(String userType) {
        prefs.edit().putString("userType", userType).commit();

    }


    public boolean isUserBuy() {
        String userType = prefs.getString("userType", UserTypeInfo.FirstUserType.organic.toString());
        Log.d("fs", "isUserBuy : " + userType);

        // Any stored value other than organic counts as bought, unless ChannelOverride is enabled.
        return !UserTypeInfo.FirstUserType.organic.toString().equals(userType)
                && !ChannelOverride.isEnabled();
    }


    public boolean isOrganic() {
        String userType = prefs.getString("userType", UserTypeInfo.FirstUserType.organic.toString());
        return UserTypeInfo.FirstUserType.organic.toString().equals(userType);
    }

    public void setUserBought() {
        setUserType(UserTypeInfo.FirstUserType.userbuy.toString());
    }

    @Override
    public Type getType() {
        // Not simply the negation of isUserBuy, because ChannelOverride is not consulted here.
        return isOrganic() ? Type.ORGANIC : Type.ORGANIC_NONE;
    }

}
