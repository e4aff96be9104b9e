/*
 * Checks how the install referrer decides the user type. A referrer broadcast reaches the
 * manifest's receiver, ReferrerTracker resolves a type, and the type is stored under "userType" in
 * PreferencesProvider's preferences. The "userbuy" type turns GankerAds off. Because the
 * singletons live on between tests, each test first clears those preferences and turns outer ads
 * back on. The app's start also resolves a referrer saved earlier, which the last test checks by
 * calling onCreate again.
 */
package com.fennolor.ui.commerce;

import android.content.Intent;
import android.os.Looper;

import com.adslibs.ganker.GankerAds;
import com.fennolor.ui.MainApplication;
import com.fennolor.ui.commerce.channel.PreferencesProvider;
import com.fennolor.ui.commerce.channel.ReferrerTracker;
import com.fennolor.ui.commerce.channel.UserTypeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The install referrer and the user type, from the manifest's referrer receiver and the app's start. */
@RunWith(RobolectricTestRunner.class)
public class UserTypeTest {
    private MainApplication app;

    /** A new user: the JVM keeps the app's singletons between tests, so their channel file is emptied. */
    @Before
    public void newUser() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        PreferencesProvider.getInstance(app).getPreferences().edit().clear().commit();
        // The bought-user tests switch outer ads off, so each test starts with them on.
        GankerAds.setEnabled(true);
    }

    private void referrer(String value) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", value));
        // Idling the main looper lets the receiver run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String userType() {
        // Called after newUser has already obtained the instance with the app as context.
        return PreferencesProvider.getInstance(null).getPreferences().getString("userType", null);
    }

    @Test
    public void campaignReferrerMakesABoughtUserWithoutOuterAds() {
        // campaigntype=cpi with a campaign id makes a bought user.
        referrer("campaigntype=cpi&campaignid=" + System.nanoTime());
        assertEquals("userbuy", userType());
        assertTrue(UserTypeManager.getInstance().isUserBuy());
        assertFalse(GankerAds.isEnabled());
    }

    @Test
    public void organicReferrerKeepsTheUserOrganic() {
        referrer("utm_source=google-play&utm_medium=organic&n=" + System.nanoTime());
        assertEquals("organic", userType());
        assertFalse(UserTypeManager.getInstance().isUserBuy());
        assertTrue(GankerAds.isEnabled());
    }

    @Test
    public void referrerRules() {
        // URL-encoded, as the store may deliver it
        referrer("campaigntype%3Dcpi%26campaignid%3D" + System.nanoTime());
        assertEquals("userbuy", userType());
        // the first type stays
        ReferrerTracker tracker = ReferrerTracker.getInstance(app);
        // A later organic source does not replace the stored "userbuy".
        tracker.resolveUserType("google-play", "utm_source=google-play");
        assertEquals("userbuy", userType());

        // Each case is utm source, full referrer and expected type. A bare "(not set)" counts as
        // bought, but with text after it is organic. Source "ads" stays organic even with cpi
        // campaign keys.
        String[][] cases = {
                {"(not set)", "utm_source=(not set)", "userbuy"},
                {"(not set)Google-Play", "utm_source=(not set)Google-Play", "organic"},
                {"ads", "utm_source=ads&campaigntype=cpi&campaignid=1", "organic"},
        };
        for (String[] c : cases) {
            // Cleared per case, since otherwise the first stored type would stay and hide the
            // result.
            PreferencesProvider.getInstance(app).getPreferences().edit().clear().commit();
            tracker.resolveUserType(tracker.extractUtmSource(c[1]), c[1]);
            // The referrer is the failure message, so a failing case names itself.
            assertEquals(c[1], c[2], userType());
        }
    }

    @Test
    public void startSetsTheUserTypeFromAStoredReferrer() {
        // A referrer saved before the start is resolved by onCreate.
        ReferrerTracker.getInstance(app).saveReferrer("campaigntype=cpi&campaignid=7");
        app.onCreate();
        assertEquals("userbuy", userType());
        assertFalse(GankerAds.isEnabled());

        PreferencesProvider.getInstance(app).getPreferences().edit().clear().commit();
        ReferrerTracker.getInstance(app).saveReferrer("utm_source=partner");
        app.onCreate();
        // Any other utm source, here "partner", gives "withcount".
        assertEquals("withcount", userType());
    }
}
