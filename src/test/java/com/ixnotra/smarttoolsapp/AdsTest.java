/*
 * Checks which ad views each tool screen shows for a given mix of Audience Network and Google
 * Mobile Ads test fill. open clicks an entry on a freshly built MainActivity, reads the started
 * Intent, builds the named tool from it and idles the main looper. assertShown then compares the
 * visibility of four layout views.
 */
package com.ixnotra.smarttoolsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import app.ui.AdsInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the ad block of every screen, through the screens' own ad listeners. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void noFill() {
        // Both fills go off after each test, so a fill set in one test never reaches the next.
        AudienceNetworkAds.setTestFill(false);
        MobileAds.setTestFill(false);
    }

    /** Opens a tool from the main screen's entry, the ad networks filling as asked. */
    @SuppressWarnings("unchecked")
    private Activity open(int entry, boolean facebookFill, boolean googleFill) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fills are set only after the main screen is built, so only the tool's ads see them.
        AudienceNetworkAds.setTestFill(facebookFill);
        MobileAds.setTestFill(googleFill);
        // The tool class comes from the started Intent, so each entry is checked against the
        // screen it really opens.
        Class<? extends Activity> tool = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(tool, intent).setup().get();
        // Runs the ad callbacks posted to the main looper before any visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Expected visibilities come in the order facebookAds, admain, contrainer, ads.
     */
    private static void assertShown(Activity a, int facebookAds, int admain, int contrainer, int ads) {
        assertEquals(facebookAds, a.findViewById(R.id.facebookAds).getVisibility());
        assertEquals(admain, a.findViewById(R.id.admain).getVisibility());
        assertEquals(contrainer, a.findViewById(R.id.contrainer).getVisibility());
        assertEquals(ads, a.findViewById(R.id.ads).getVisibility());
    }

    @Test
    public void noFillFallsBackToGoogleBannerThenHouseAd() throws Exception {
        int[] entries = {R.id.btn_compass, R.id.btn_stopwatch, R.id.btn_deviceInfo, R.id.btn_randomDigit,
                R.id.btn_dayCounter, R.id.btn_level, R.id.btn_notes, R.id.btn_torch};
        for (int entry : entries) {
            assertShown(open(entry, false, false), View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
        }
    }

    @Test
    public void facebookFillShowsFacebookBanner() throws Exception {
        // The Google banner is not asked for once the Facebook one filled.
        assertShown(open(R.id.btn_compass, true, true), View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
    }

    @Test
    public void googleFillShowsAdmainBanner() throws Exception {
        CompassActivity compass = (CompassActivity) open(R.id.btn_compass, false, true);
        assertShown(compass, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        assertSame(compass.findViewById(R.id.admain), compass.adView);
    }

    @Test
    public void stopwatchTimeIsMinutesSecondsHundredths() {
        // 6203 hundredths is 62.03 s: 1 min, 2 s and 3 hundredths; 5999 is 59.99 s, still under a
        // minute.
        assertEquals("01:02:03", AdsInitializer.formatTime(6203));
        assertEquals("00:59:99", AdsInitializer.formatTime(5999));
    }
}
