/*
 * Classifies a new install as organic or bought from its referrer string. It persists the result,
 * the referrer and a first-launch flag in the preferences supplied by PreferencesProvider.
 * extractUtmSource pulls the utm_source value out of an &-separated query, resolveUserType turns
 * it into a FirstUserType, and saveReferrer stores a cleaned copy of the referrer. The user type
 * is written once: resolveUserType leaves storage alone when a non-empty "userType" is already
 * saved. A weakly held UserTypeListener is told when that first classification is not organic.
 */
package com.fennolor.ui.commerce.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fennolor.ui.analytics.AnalyticsTracker;
import com.fennolor.ui.commerce.channel.listener.UserTypeListener;
import com.fennolor.vpn.util.Logger;

import java.lang.ref.WeakReference;

public class ReferrerTracker {

    private Context context;
    private SharedPreferences prefs;

    private WeakReference<UserTypeListener> userTypeListener;

    /**
     * Created on the first getInstance call with that caller's context; contexts passed on later
     * calls are ignored.
     */
    private static ReferrerTracker instance;

    private ReferrerTracker(Context context) {
        this.context = context;
        prefs = PreferencesProvider.getInstance( this.context).getPreferences();
    }

    public static ReferrerTracker getInstance(Context context) {

        if (instance == null) {
            synchronized (ReferrerTracker.class) {
                if (instance == null) {
                    instance = new ReferrerTracker(context);
                }
            }
        }
        return instance;
    }

    public void markNotFirstLaunch() {
        // commit writes synchronously, so the flag is stored before the caller continues.
        prefs.edit().putBoolean("ga_isfirst", false).commit();
    }

    public void setUserTypeListener(UserTypeListener userTypeListener) {
        // Held weakly, so this tracker does not keep the listener alive, and callbacks stop once
        // the listener is collected.
        this.userTypeListener = new WeakReference<>(userTypeListener);
    }


    public void saveReferrer(String referrer) {
        String refValue = referrer;
        if (!TextUtils.isEmpty(referrer)) {
            // Newlines are removed and each '|' becomes '#'. Null or empty input is stored
            // unchanged.
            referrer = referrer.replaceAll("\\n", "");
            referrer = referrer.replaceAll("\\u007C", "#");
            refValue = referrer;
        }
        prefs.edit().putString("referrer", refValue).commit();
    }

    public void resolveUserType(String utmSource, String referrer) {
        // Starts as organic, and the checks below overwrite it in order, so the last matching rule
        // wins.
        UserTypeInfo.FirstUserType firstUserType = UserTypeInfo.FirstUserType.organic;

       if(referrer!=null){

           if (!TextUtils.isEmpty(referrer)) {
               referrer = referrer.replaceAll("\\n", "").replaceAll("\\u007C", "#");
           }


           // E.g. a utm_source of "(not set)" gives userbuy.
           if (!TextUtils.isEmpty(utmSource) && utmSource.contains("not set")) {
               firstUserType = UserTypeInfo.FirstUserType.userbuy;
               Logger.debug ("GaTrackerReceiver", "包含了not set");

           }
           // Checked after "not set", so a source containing both counts as organic; this match
           // ignores case.
           if (!TextUtils.isEmpty(utmSource) && utmSource.toLowerCase().contains("google-play")) {
               firstUserType = UserTypeInfo.FirstUserType.organic;
           }

          // Applies only when no utm_source was found. E.g. a cleaned referrer
          // "campaigntype=a&campaignid=1" gives userbuy.
          if (TextUtils.isEmpty (utmSource) && referrer.startsWith ("campaigntype=") && referrer.contains ("campaignid=")) {
               firstUserType = UserTypeInfo.FirstUserType.userbuy;
           }

           // The first classification wins; later referrers never change a stored type through
           // this method.
           if (!hasUserType()) {
               prefs.edit().putString("userType", firstUserType.toString()).commit();
               AnalyticsTracker.logEvent("Ga_Tracker", firstUserType.toString());
               if (firstUserType != UserTypeInfo.FirstUserType.organic &&
                       userTypeListener != null && userTypeListener.get() != null) {
                   userTypeListener.get().onUserBought();
               }
           }
       }
    }

    public String getReferrer() {
        return prefs.getString("referrer", null);
    }

    /**
     * Extract UTM_SOURCE from referrer,
     *
     * @param referrerString original referrer string
     * @return UTM_SOURCE string of referrer
     */
    public String extractUtmSource(String referrerString) {
        if (!TextUtils.isEmpty(referrerString)) {
            // Returns the text between the first and second '=' of the first parameter containing
            // "utm_source". E.g. "a=1&utm_source=google-play&b=2" yields "google-play". Returns
            // null for empty input, or when no such parameter has a value.
            String[] parameters = referrerString.split("&");
            if (parameters != null && parameters.length >= 0) {
                for (String temp : parameters) {
                    if (temp != null && temp.contains("utm_source")) {
                        String[] split = temp.split("=");
                        if (split != null && split.length > 1) {
                            return split[1];
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * An empty stored string counts as no type.
     */
    public boolean hasUserType() {
        return !TextUtils.isEmpty(prefs.getString("userType", ""));
    }

}
