/*
 * Exercises AdManager's ad cache against the local backend. It checks that a CachedAd expires
 * twelve hours after its loadTime, and that loads move on through the placement ids in mainAdIds.
 * The shared callback collects ads in `ready` and counts failures in `failed`; loads finish on
 * other threads, so the tests poll these through TestBackend.waitFor. Before each test,
 * AdJobsTest.settle waits for the startup preloads to fill the MAIN, EXIT and RESULT entries. The
 * AdManager singleton and its cache persist across tests in the JVM, so each test starts from that
 * filled state.
 */
package com.fennolor.ui.ad;

import com.duapps.ad.DuNativeAd;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import vpn.netwalker.free.TestBackend;

import static com.fennolor.ui.ad.AdJobsTest.EXIT;
import static com.fennolor.ui.ad.AdJobsTest.MAIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The 12-hour cache (CachedAd) and the retry over placement ids (CacheAdListener, LoadAdListener). */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    /**
     * 12 × 3,600,000 = 43,200,000 ms.
     */
    private static final long HOURS_12 = 12 * 3600_000L;
    private final AdManager manager = AdManager.getInstance();
    private final List<DuNativeAd> ready = new ArrayList<>();
    private int failed;
    /**
     * One callback for every load in a test, so ready.get(n) is the n-th ad delivered across all
     * calls.
     */
    private final AdCallback callback = new AdCallback() {
        public void onAdReady(DuNativeAd ad) {
            ready.add(ad);
        }

        public void onAdFailed() {
            failed++;
        }

        public void onAdClicked() {
        }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void settle() throws Exception {
        AdJobsTest.settle();
    }

    @Test
    public void aCachedAdExpiresTwelveHoursAfterItLoaded() throws Exception {
        CachedAd exit = manager.cache.get(EXIT);
        // An age of 43,140,000 ms, one minute short of twelve hours, is not expired; another
        // minute back brings the age to twelve hours, which is.
        exit.loadTime = System.currentTimeMillis() - HOURS_12 + 60_000;
        assertFalse(exit.isExpired());
        exit.loadTime -= 60_000;
        assertTrue(exit.isExpired());

        // fetchExitAd hands out no expired ad and preloads a fresh one in its place
        manager.fetchExitAd(callback);
        // An expired ad is not handed out, so nothing is delivered.
        assertTrue(ready.isEmpty());
        // The entry counts as refreshed once the cache holds a different CachedAd object than the
        // expired one.
        TestBackend.waitFor(() -> manager.cache.get(EXIT) != exit, 5000);
        manager.fetchExitAd(callback);
        assertEquals("Battery Keeper", ready.get(0).getTitle());

        // loadAd drops an expired ad and loads a new one
        CachedAd main = manager.cache.get(MAIN);
        // Ages the MAIN entry past twelve hours, so loadAd must not hand it out.
        main.loadTime -= HOURS_12;
        manager.loadAd(0, callback);
        TestBackend.waitFor(() -> ready.size() == 2, 5000);
        // The delivered ad is a new object, not the one held by the expired entry.
        assertNotSame(main.ad, ready.get(1));
        assertEquals("Quick Cleaner", ready.get(1).getTitle());
    }

    @Test
    public void loadsRetryTheNextPlacementIdUntilAllFailed() throws Exception {
        // mainAdIds is private, so reflection swaps it; the original array is restored in finally
        // so later tests see the real ids.
        Field field = AdManager.class.getDeclaredField("mainAdIds");
        field.setAccessible(true);
        int[] ids = (int[]) field.get(manager);
        try {
            // 1 and 2 are placements the ad data lacks: the DU stand-in answers onError
            field.set(manager, new int[]{1, MAIN});
            manager.cache.clear();
            // The preload tries id 1 first, fails, then caches the MAIN ad; nothing is stored
            // under id 1.
            manager.preloadAd(0, 0);
            TestBackend.waitFor(() -> manager.cache.get(MAIN) != null, 5000);
            assertNull(manager.cache.get(1));

            // An empty cache forces loadAd to go through the failing id again rather than serve a
            // cached ad.
            manager.cache.clear();
            manager.loadAd(0, callback);
            TestBackend.waitFor(() -> ready.size() == 1, 5000);
            assertEquals("Quick Cleaner", ready.get(0).getTitle());
            // the ad handed out is replaced in the cache, again past the failing id
            TestBackend.waitFor(() -> manager.cache.get(MAIN) != null, 5000);

            // With both ids failing, the callback must get exactly one onAdFailed for the whole
            // list, not one per id.
            field.set(manager, new int[]{1, 2});
            manager.loadAd(0, callback);
            TestBackend.waitFor(() -> failed == 1, 5000);
            // A further 300 ms and a looper step let any late callbacks arrive, so the counts show
            // there was no second failure and no extra ad.
            Thread.sleep(300);
            AdJobsTest.idleFor(0);
            assertEquals(1, failed);
            assertEquals(1, ready.size());
        } finally {
            field.set(manager, ids);
        }
    }
}
