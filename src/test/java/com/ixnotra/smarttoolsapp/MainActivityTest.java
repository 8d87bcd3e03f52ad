/*
 * Checks that each main-screen button starts its tool and how the interstitial ad and the
 * remove-ads purchase sit in that path. Tests set static switches before starting the screen:
 * MobileAds.setTestFill decides whether an ad loads, d_2.setTestPaid is set before the purchase
 * that succeeds, and MainActivity.adsRemoved marks ads as removed. reset() restores all of them
 * and PremiumManager.instance after every test, because static values would otherwise carry into
 * the next test.
 */
package com.ixnotra.smarttoolsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixnotra.smarttoolsapp.DeviceInfo.DeviceInfoActivity;
import com.ixnotra.smarttoolsapp.Filetransfer.TransferFile;
import com.ixnotra.smarttoolsapp.Magnifier.MagnifierActivity;
import com.ixnotra.smarttoolsapp.reminder.ReminderActivity;
import com.ixnotra.smarttoolsapp.stepCounter.StepCounterActivity;
import com.ixnotra.smarttoolsapp.stopwatch.StopwatchActivity;
import com.ixnotra.smarttoolsapp.timer.TimerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.InterstitialAdCallback;
import app.ui.MainAdLoadCallback;
import app.ui.PremiumManager;
import d.c.a.a.d_2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Static switches outlive a test, so each test starts from no fill, unpaid and ads shown.
     */
    @After
    public void reset() {
        MainActivity.adsRemoved = false;
        PremiumManager.instance = null;
        d_2.setTestPaid(false);
        MobileAds.setTestFill(false);
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets posted work from startup run, such as the ad load callback.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Returns null when nothing was started, so tests can assert that a click did not
        // navigate.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void everyEntryOpensItsTool() {
        MainActivity main = start();
        // Without test fill no interstitial loads, so every click opens its tool at once.
        assertNull(main.adMobInterstitial);
        // ids and tools are parallel arrays: button i must start tools[i], so a new tool needs an
        // entry in both at the same index.
        int[] ids = {R.id.btn_torch, R.id.btn_randomDigit, R.id.btn_signalStrength, R.id.btn_dayCounter,
                R.id.btn_textToSpeech, R.id.btn_speechToText, R.id.btn_compass, R.id.btn_roomTemp, R.id.btn_notes,
                R.id.btn_speedometer, R.id.btn_myLocation, R.id.btn_ruler, R.id.btn_pendulumBob,
                R.id.btn_stepCounter, R.id.btn_deviceInfo, R.id.btn_fileTransfer, R.id.btn_level,
                R.id.btn_lightMeter, R.id.btn_emfDetector, R.id.btn_altitude, R.id.btn_qrScanner,
                R.id.btn_magnifier, R.id.btn_stopwatch, R.id.btn_timer, R.id.btn_reminders};
        Class<?>[] tools = {TorchActivity.class, RandomNumActivity.class, SignalsStrengthActivity.class,
                DayCounterActivity.class, TextSpeechActivity.class, SpeechTextActivity.class, CompassActivity.class,
                RoomTempActivity.class, NoteActivity.class, SpeedometerActivity.class, MyLocationActivity.class,
                RulerActivity.class, PendulumActivity.class, StepCounterActivity.class, DeviceInfoActivity.class,
                TransferFile.class, NewLevelerActivity.class, LightDetectorActivity.class, EmfDetetorActivity.class,
                AltitudeActivity.class, QrActivity.class, MagnifierActivity.class, StopwatchActivity.class,
                TimerActivity.class, ReminderActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(tools[i].getName(), next(main));
        }
    }

    @Test
    public void loadedInterstitialShowsThenOpensThePendingTool() {
        MobileAds.setTestFill(true);
        MainActivity main = start();
        // With fill on, an interstitial is loaded during startup.
        assertNotNull(main.adMobInterstitial);

        main.findViewById(R.id.btn_compass).performClick();
        // With an ad loaded, the click shows the ad first and starts nothing; the ad is used up.
        assertNull(next(main));
        assertNull(main.adMobInterstitial);
        // The ad appears as an AlertDialog here; its positive button dismisses it and releases the
        // pending tool.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CompassActivity.class.getName(), intent.getComponent().getClassName());
        // Running the compass activity's lifecycle lets main's state settle before the next check.
        Robolectric.buildActivity(CompassActivity.class, intent).setup();
        // Reloaded for the next entry; a tool the callback cannot name still opens at once.
        assertNotNull(main.adMobInterstitial);
        main.findViewById(R.id.btn_stopwatch).performClick();
        assertEquals(StopwatchActivity.class.getName(), next(main));
        // An ad that fails to show, as entry() left it, opens the tool all the same and is replaced.
        InterstitialAd stale = main.adMobInterstitial;
        // Sets the pending tool by hand, as a click would while an ad is loaded.
        main.pendingFeature = "torch";
        // Drives the failure callback directly, with a fresh MainAdLoadCallback wrapped around the
        // same activity.
        new InterstitialAdCallback(new MainAdLoadCallback(main))
                .onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TorchActivity.class.getName(), next(main));
        // A different object proves a new ad was loaded in place of the failed one.
        assertNotSame(stale, main.adMobInterstitial);
    }

    @Test
    public void withAdsRemovedTheScreenHidesAdsAndSkipsTheInterstitial() {
        // Set before start so the screen reads it during creation.
        MainActivity.adsRemoved = true;
        MobileAds.setTestFill(true);
        MainActivity main = start();
        assertEquals(View.GONE, main.findViewById(R.id.adFree).getVisibility());
        // Fill is on, yet no ad loads once ads are removed.
        assertNull(main.adMobInterstitial);
        main.findViewById(R.id.btn_torch).performClick();
        assertEquals(TorchActivity.class.getName(), next(main));
    }

    @Test
    public void removeAdsAnswersUnpaidUntilPaidThenHidesAdsEverywhere() {
        MainActivity main = start();
        // The button is usable from the start, before any purchase.
        assertTrue(main.removeAdsButton.isEnabled());

        main.removeAdsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The unpaid attempt ends with a toast showing the result code, and no billing screen
        // opens.
        assertEquals("Purchase not completed (code 1)", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
        assertFalse(MainActivity.adsRemoved);
        assertEquals(View.VISIBLE, main.findViewById(R.id.adFree).getVisibility());

        // After this switch is set, the same button starts ProxyBillingActivity instead.
        d_2.setTestPaid(true);
        main.removeAdsButton.performClick();
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        // Running the billing activity completes the purchase; idling delivers its acknowledgement
        // to main.
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase Acknowledged", ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.adsRemoved);
        // The premium flag is persisted in PremiumManager's preferences under "is_premium".
        assertTrue(PremiumManager.instance.prefs.getBoolean("is_premium", false));
        assertEquals(View.GONE, main.findViewById(R.id.adFree).getVisibility());
        // A freshly built CompassActivity also hides its ad view, so other screens read the same
        // removed-ads state.
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
        assertEquals(View.GONE, compass.findViewById(R.id.adFree).getVisibility());
    }
}
