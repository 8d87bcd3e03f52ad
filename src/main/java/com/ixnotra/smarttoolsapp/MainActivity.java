/*
 * Main menu of the tools app. Each tool button is wired by entry, which either opens the tool
 * directly or first shows a loaded interstitial; InterstitialAdCallback then opens the tool,
 * chosen by pendingFeature. Ads are set up only while the static adsRemoved flag is false. The
 * banner loads in onCreate, and the interstitial loads once the ads SDK reports that it has
 * initialised. Billing runs alongside: the connection outcome goes to PurchaseQueryListener, and
 * purchase updates arrive in onPurchasesUpdated, which acknowledges a remove_ads purchase when
 * needed and calls removeAds. Other screens read adsRemoved when they are created, so the flag set
 * here applies across the app.
 */
package com.ixnotra.smarttoolsapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixnotra.smarttoolsapp.DeviceInfo.DeviceInfoActivity;
import com.ixnotra.smarttoolsapp.Filetransfer.TransferFile;
import com.ixnotra.smarttoolsapp.Magnifier.MagnifierActivity;
import com.ixnotra.smarttoolsapp.reminder.ReminderActivity;
import com.ixnotra.smarttoolsapp.stepCounter.StepCounterActivity;
import com.ixnotra.smarttoolsapp.stopwatch.StopwatchActivity;
import com.ixnotra.smarttoolsapp.timer.TimerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.AcknowledgeListener;
import app.ui.AdsInitializer;
import app.ui.MainAdLoadCallback;
import app.ui.MainFacebookAdListener;
import app.ui.PremiumManager;
import app.ui.PurchaseQueryListener;
import d.c.a.a.d_2;
import d.c.a.a.g_2;

/**
 * The main screen: one entry per tool, the remove-ads purchase, and the banner and interstitial ads.
 * adsRemoved turns true only when a purchase of "remove_ads" arrives paid.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Static so that every screen reads the same value. It starts false on each process start, and
     * within this file it is set true only in removeAds.
     */
    public static boolean adsRemoved = false;

    public List<String> productIds = new ArrayList<>(Collections.singletonList("remove_ads"));
    public d.c.a.a.c_2 billingClient;
    public Button removeAdsButton;

    /**
     * Null while no interstitial is available; entry shows an ad only when this is non-null.
     */
    public InterstitialAd adMobInterstitial;
    // Compared by reference in InterstitialAdCallback, so it only ever holds the literals below.
    public String pendingFeature;

    public AdView bannerAdView;
    public com.facebook.ads.AdView facebookAdView;
    public ConstraintLayout adFreeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adFreeLayout = findViewById(R.id.adFree);
        if (adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);
            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(facebookAdView);
            MainFacebookAdListener listener = new MainFacebookAdListener(MainActivity.this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());
        }
        // The interstitial is requested only after the SDK has finished initialising, and only if
        // ads have not been removed by then.
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                if (!adsRemoved) {
                    loadInterstitialAd();
                }
            }
        });

        // The second argument is the name stored in pendingFeature before an ad is shown.
        entry(R.id.btn_torch, "torch", TorchActivity.class);
        entry(R.id.btn_randomDigit, "randomDigit", RandomNumActivity.class);
        entry(R.id.btn_signalStrength, "signalStrength", SignalsStrengthActivity.class);
        entry(R.id.btn_dayCounter, "dayCounter", DayCounterActivity.class);
        entry(R.id.btn_textToSpeech, "textToSpeech", TextSpeechActivity.class);
        entry(R.id.btn_speechToText, "speechToText", SpeechTextActivity.class);
        entry(R.id.btn_compass, "compass", CompassActivity.class);
        entry(R.id.btn_roomTemp, "roomTemp", RoomTempActivity.class);
        entry(R.id.btn_notes, "notes", NoteActivity.class);
        entry(R.id.btn_speedometer, "speedometer", SpeedometerActivity.class);
        entry(R.id.btn_myLocation, "myLocation", MyLocationActivity.class);
        entry(R.id.btn_ruler, "ruler", RulerActivity.class);
        entry(R.id.btn_pendulumBob, "pendulumBob", PendulumActivity.class);
        entry(R.id.btn_stepCounter, "stepCounter", StepCounterActivity.class);
        entry(R.id.btn_deviceInfo, "deviceInfo", DeviceInfoActivity.class);
        entry(R.id.btn_fileTransfer, "fileTransfer", TransferFile.class);
        // InterstitialAdCallback knows no name for these, so they always open at once.
        entry(R.id.btn_level, null, NewLevelerActivity.class);
        entry(R.id.btn_lightMeter, null, LightDetectorActivity.class);
        entry(R.id.btn_emfDetector, null, EmfDetetorActivity.class);
        entry(R.id.btn_altitude, null, AltitudeActivity.class);
        entry(R.id.btn_qrScanner, null, QrActivity.class);
        entry(R.id.btn_magnifier, null, MagnifierActivity.class);
        entry(R.id.btn_stopwatch, null, StopwatchActivity.class);
        entry(R.id.btn_timer, null, TimerActivity.class);
        entry(R.id.btn_reminders, null, ReminderActivity.class);

        // BuyButtonListener enables the button once the product list arrives.
        removeAdsButton = findViewById(R.id.removeAds);
        removeAdsButton.setEnabled(false);
        billingClient = new d_2(this, this);
        // The outcome of the connection attempt is handled by PurchaseQueryListener.
        billingClient.startConnection(new PurchaseQueryListener(this));
    }

    /**
     * With an interstitial loaded and ads not removed, a named entry shows it and
     * InterstitialAdCallback opens the tool when it closes; otherwise the tool opens at once.
     */
    public void entry(int id, final String feature, final Class<?> tool) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three conditions are checked at click time. A purchase made meanwhile stops
                // interstitials at once, and a missing ad never blocks a tool.
                if (feature != null && adMobInterstitial != null && !adsRemoved) {
                    // Set before show, so the name is in place when the ad closes.
                    pendingFeature = feature;
                    adMobInterstitial.show(MainActivity.this);
                } else {
                    startActivity(new Intent(MainActivity.this, tool));
                }
            }
        });
    }

    public void loadInterstitialAd() {
        // The ad unit id comes from R.string.interstitial; the load outcome goes to
        // MainAdLoadCallback.
        InterstitialAd.load(this, getString(R.string.interstitial), new AdRequest.Builder().build(),
                new MainAdLoadCallback(this));
    }

    @Override
    public void onPurchasesUpdated(g_2 result, List<Purchase> purchases) {
        // Any non-zero result.a is treated as failure: the toast shows that number and the
        // purchase list is ignored.
        if (result.a != 0) {
            Toast.makeText(this, getString(R.string.main_purchaseFailed, result.a), Toast.LENGTH_SHORT).show();
            return;
        }
        // A success with no purchase list changes nothing.
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Other products are skipped. Several remove_ads purchases just repeat the same steps,
            // since removeAds only ever sets values to true.
            if (purchase.getSku().equals("remove_ads")) {
                // Acknowledgement starts only for unacknowledged purchases, and removeAds runs at
                // once without waiting for AcknowledgeListener.
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(purchase.getPurchaseToken(), new AcknowledgeListener(this));
                }
                removeAds();
            }
        }
    }

    /**
     * Sets the static flag, stores is_premium as true in PremiumManager's preferences and hides
     * this screen's ad area. PremiumManager.instance is created the first time it is needed and
     * then reused, and apply writes the preference in the background.
     */
    public void removeAds() {
        adsRemoved = true;
        if (PremiumManager.instance == null) {
            PremiumManager.instance = new PremiumManager(this);
        }
        PremiumManager.instance.prefs.edit().putBoolean("is_premium", true).apply();
        adFreeLayout.setVisibility(View.GONE);
    }
}
