/*
 * Handles the install-referrer broadcast. It first forwards the intent to InstallReferrerReceiver
 * and to i.a(), and swallows any Throwable so a failure there cannot stop the rest. It then
 * reports the raw referrer to analytics and the stat core. A referrer equal to the last one
 * handled in this process is skipped; otherwise ReferrerTracker classifies the user from the
 * decoded referrer, clears the first-launch flag and stores the raw value.
 */
package com.fennolor.ui.commerce.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.appsflyer.i;
import com.fennolor.ui.analytics.AnalyticsTracker;
import com.fennolor.ui.analytics.reporting.DxStatManager;
import com.fennolor.vpn.util.Logger;
import com.ipl.iplclient.receiver.InstallReferrerReceiver;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GaTrackerReceiver extends BroadcastReceiver {

    public static final String TAG = GaTrackerReceiver.class.getSimpleName ();
    /**
     * Held only in memory, so the duplicate check lasts only as long as the process. A null
     * referrer never matches, so it is processed again each time.
     */
    private static String lastReferrer;

    /**
     * track the install referrer
     */
    private void trackInstallReferrer(Intent intent) {
        // Runs before the duplicate check in onReceive, so a repeated broadcast is still logged
        // and reported every time.
        try {
            String referrer = intent.getStringExtra("referrer");
            if (referrer != null) {
                Log.e("Referrer", referrer);
                AnalyticsTracker.logEvent("install_ref", referrer);
                JSONObject json = new JSONObject();
                try {
                    json.put("r", referrer);
                    // r_t is the wall-clock time of receipt in milliseconds.
                    json.put("r_t", System.currentTimeMillis());
                    DxStatManager.getInstance().getCore().reportEvent("install_referrer", 0, 0, 4, json);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        Logger.debug (TAG, "GaTrackerReceiver.onReceive=");
        try {
            new InstallReferrerReceiver().onReceive(context, intent);
            // appsflyer
            i.a().a(context, intent);

        }catch (Throwable t){
            t.printStackTrace();
        }

        // Comes after the forwarding calls, so they receive the intent even when it is null.
        if (intent == null) {
            return;
        }
        trackInstallReferrer(intent);
        String referrerValue = intent.getStringExtra ("referrer");
        Logger.debug (TAG, "referrerValue=" + referrerValue);
        if (referrerValue != null && referrerValue.equals (lastReferrer)) {
            return;
        }
        lastReferrer = referrerValue;

        ReferrerTracker referrerTracker = ReferrerTracker.getInstance(context);
        try {
            // Decoding turns e.g. "utm_source%3Dgoogle-play%26a%3D1" into
            // "utm_source=google-play&a=1", which extractUtmSource can split on & and =. If
            // decoding throws, including for a null referrerValue, the catch branch runs the same
            // steps on the undecoded string.
            String decodedReferrer = URLDecoder.decode(referrerValue, "utf-8");
            String utmSource = referrerTracker.extractUtmSource(decodedReferrer);
            Logger.info(TAG, "utmSource=" + utmSource);
            referrerTracker.resolveUserType(utmSource, decodedReferrer);
            referrerTracker.markNotFirstLaunch();
            // saveReferrer receives the raw, undecoded value in both branches.
            referrerTracker.saveReferrer(referrerValue);
        }catch (Exception e){
            e.printStackTrace();
            String utmSource = referrerTracker.extractUtmSource(referrerValue);
            Logger.info(TAG, "utmSource=" + utmSource);
            referrerTracker.resolveUserType(utmSource, referrerValue);
            referrerTracker.markNotFirstLaunch();
            referrerTracker.saveReferrer(referrerValue);
        }
    }
}
