/*
 * Screen that reports altitude from GPS fixes and shows a banner ad unless ads were removed.
 * onCreate builds the layout and asks for location permissions when either is missing. When the
 * GPS provider is off, it offers the location settings screen, then wires the find button. Each
 * press checks the permissions again and registers the shared listener for GPS updates; that
 * listener was built with a reference to this activity, through which the public readout fields
 * valueMeter and valueFeet are reachable. onDestroy removes the listener, which ends the updates.
 */
package com.ixnotra.smarttoolsapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import app.ui.AltitudeFacebookAdListener;
import app.ui.AltitudeListener;

public class AltitudeActivity extends AppCompatActivity {

    public TextView valueMeter;
    public TextView valueFeet;
    public Button findButton;

    public LocationManager locationManager;
    /** The one listener every press of the find button registers again; removed in onDestroy. */
    public final LocationListener locationListener = new AltitudeListener(this);
    public AdView adView;

    public com.facebook.ads.AdView facebookAdView;

    public ConstraintLayout adFreeLayout;

    /**
     * Passed to requestPermissions to tag this request; a permission result callback would receive
     * the same number back.
     */
    public int permissionRequestCode = 1;
    /**
     * Both location permissions; hasPermissions counts this set as granted only when every entry
     * is granted.
     */
    public String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_altitude);


        adFreeLayout = findViewById(R.id.adFree);

        // MainActivity.adsRemoved is read once, at creation, so a later change only affects this
        // screen the next time it is created.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);

        } else {
            // With ads shown, the Audience Network is initialized, then a 50-dp banner is built
            // from the placement id in resources, added to the facebookAds container and loaded.
            // Its load events go to AltitudeFacebookAdListener.
            AudienceNetworkAds.initialize(this);

            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.facebookAds);

            // Add the ad view to your activity layout
            adContainer.addView(facebookAdView);

            // Request an ad
            AltitudeFacebookAdListener listener = new AltitudeFacebookAdListener(AltitudeActivity.this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());

        }
        // Runs whether or not ads were removed.
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });

        // The request is made only when at least one permission is missing; its dialog is not
        // waited for, so the rest of onCreate carries on at once.
        if (!hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }


        valueMeter = findViewById(R.id.valueMeter);
        valueFeet = findViewById(R.id.valueFeet);

        // Kept in a field because both the button handler and onDestroy use it.
        this.locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);


        // Checked once, at creation only; returning from the settings screen does not re-run this,
        // and the find button registers for GPS updates either way.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("GPS Setting");
            builder.setMessage("Enable GPS to make this work?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Starts the system location settings screen in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            // Declining only shows a reminder; the screen and its button stay
                            // usable.
                            Toast.makeText(AltitudeActivity.this, "Please enable Location-based service/GPS", Toast.LENGTH_LONG).show();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();


        }

        this.findButton = findViewById(R.id.findAlt);
        findButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checking at each press means a grant given after the first request works without
                // reopening the screen.
                if (hasPermissions(AltitudeActivity.this, requiredPermissions)) {
                    // The label changes before registering; nothing in this method sets it back.
                    findButton.setText("Waiting for Location...");

                    // Each click registers the same listener again, which replaces its earlier
                    // request.

                    if (ContextCompat.checkSelfPermission(AltitudeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(AltitudeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Reached only when at least one location permission is granted, which
                        // requestLocationUpdates needs at the time of the call. A minimum time and
                        // distance of 0 ask for every fix the GPS provider delivers.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);


                    }
                } else {
                    Toast.makeText(AltitudeActivity.this, "Location Permission denied!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Stops GPS updates so the listener, which was given this activity, is not called after
        // the screen is destroyed.
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }


    /**
     * Returns false at the first permission that is not granted, and true otherwise. Below Android
     * 6.0, where permissions are granted at install time, or when context or permissions is null,
     * the loop is skipped and the result is true. An empty array also gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
