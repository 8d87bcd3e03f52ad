/*
 * GPS speedometer screen. LocationTracker registers a SpeedLocationListener with the location
 * manager on every resume and removes it on every pause, so updates run only while the screen is
 * in front. The listener is given the tracker, whose public activity field leads back to this
 * screen's text views, speedUnit and maxSpeed. Location permissions are requested in onCreate.
 * Because start checks the fine permission itself, updates begin at the first resume after the
 * grant.
 */
package com.ixnotra.smarttoolsapp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.ui.SpeedLocationListener;
import app.ui.SpeedometerAdListener;

/**
 * Shows the GPS speed, the highest speed seen, accuracy, heading and position while the screen is
 * in front.
 */
public class SpeedometerActivity extends AppCompatActivity {

    /**
     * 1 = km/h (see SpeedLocationListener for the other units).
     */
    public int speedUnit = 1;
    /**
     * In m/s.
     */
    public float maxSpeed;

    public TextView speedText, maxSpeedText, accuracyText, headingText, latitudeText, longitudeText;
    public LocationTracker locationTracker;

    public AdView adView;
    public com.facebook.ads.AdView facebookAdView;
    public ConstraintLayout adFreeLayout;

    public int permissionRequestCode = 1;
    /**
     * Both permissions are requested, but start checks only the fine one, which the GPS provider
     * needs.
     */
    public String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedometer);

        adFreeLayout = findViewById(R.id.adFree);

        // adsRemoved is read once here, so a purchase shows only the next time this screen is
        // created.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);

            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(facebookAdView);

            SpeedometerAdListener listener = new SpeedometerAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());
        }
        // The ads SDK is initialised even when ads are removed.
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });

        // Updates start in onResume, which runs again once the permission dialog is closed.
        if (!AltitudeActivity.hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }

        speedText = findViewById(R.id.speedValue);
        maxSpeedText = findViewById(R.id.maxSpeedValue);
        accuracyText = findViewById(R.id.accuracyValue);
        headingText = findViewById(R.id.headingValue);
        latitudeText = findViewById(R.id.latitudeValue);
        longitudeText = findViewById(R.id.longitudeValue);

        // Created once per activity; its listener field shows whether updates are registered.
        locationTracker = new LocationTracker(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start ignores calls while a listener is registered, so updates are never registered
        // twice.
        locationTracker.start();
    }

    @Override
    public void onPause() {
        // Updates stop whenever the screen leaves the foreground, before super.onPause runs.
        locationTracker.stop();
        super.onPause();
    }

    /**
     * Holds the latest GPS values and the SpeedLocationListener registered for them.
     */
    public static class LocationTracker {
        public final SpeedometerActivity activity;
        /**
         * In m/s.
         */
        public float speed;
        public double latitude;
        public SpeedLocationListener listener;

        public LocationTracker(SpeedometerActivity activity) {
            this.activity = activity;
        }

        /**
         * Asks for every GPS fix; does nothing while the fine location permission is missing.
         */
        public void start() {
            // A non-null listener means updates are already running. If either check fails the
            // call does nothing and waits for the next resume.
            if (listener == null && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                listener = new SpeedLocationListener(this);
                LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                // A minimum time of 0 and a minimum distance of 0 ask for every fix the GPS
                // provider produces. Without a Looper argument, callbacks arrive on the calling
                // thread's looper, here the main thread.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
            }
        }

        /**
         * Removes the listener and clears the field so that a later start can register a new one.
         * When nothing is registered the call does nothing.
         */
        public void stop() {
            if (listener != null) {
                LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                locationManager.removeUpdates(listener);
                listener = null;
            }
        }
    }
}
