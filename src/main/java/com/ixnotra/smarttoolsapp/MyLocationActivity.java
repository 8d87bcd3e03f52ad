/*
 * Shows the device's GPS location and lets the user share it as a map link. onCreate sets up an
 * optional banner ad, asks for coarse and fine location permission when either is missing, and
 * offers to open location settings if the GPS provider is off. The find button registers a
 * MyLocationGeocodeListener for GPS updates and hands it this activity. The share button sends the
 * latitude and longitude fields once latitude is non-zero, and hasPermissions gates both the
 * start-up request and the find button.
 */
package com.ixnotra.smarttoolsapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import app.ui.MyLocationAdListener;
import app.ui.MyLocationGeocodeListener;

public class MyLocationActivity extends AppCompatActivity {
    public ImageView shareButton;
    public AdView adView;
    public com.facebook.ads.AdView facebookAdView;
    public ConstraintLayout adFreeLayout;
    public LocationManager locationManager;
    public int permissionRequestCode = 1;
    public TextView latText, lonText, addressText, cityText, stateText, countryText;
    public Button findButton;
    /**
     * Both start at 0.0, which the share button treats as no location yet.
     */
    public double latitude = 0.0d, longitude = 0.0d;
    /**
     * Requested together, and hasPermissions needs both granted.
     */
    public String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);

        adFreeLayout=findViewById(R.id.adFree);
        // With ads removed, the banner area is hidden and no ad work is done. Otherwise a
        // 50dp-high banner using the bannerFacebook placement string is built, added to the
        // facebookAds container and loaded with a listener given this activity.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);
            facebookAdView=new com.facebook.ads.AdView(this,getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(facebookAdView);
            MyLocationAdListener adListener=new MyLocationAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });


        // Asks for both permissions at once if either is not yet granted, using request code 1.
        if (!hasPermissions(this, locationPermissions))
            ActivityCompat.requestPermissions(MyLocationActivity.this, locationPermissions, permissionRequestCode);
        latText = findViewById(R.id.lat);
        lonText = findViewById(R.id.lon);
        addressText = findViewById(R.id.address);
        cityText = findViewById(R.id.city);
        stateText = findViewById(R.id.state);
        countryText = findViewById(R.id.country);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Checked only once, at creation. With the GPS provider off, a dialog offers to open the
        // system location settings; "No" only shows a reminder toast and the screen stays usable.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyLocationActivity.this);
            alertDialog.setTitle("GPS Setting");
            alertDialog.setMessage("Enable GPS to make this work?");
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(MyLocationActivity.this, "Please enable Location-based service/GPS", Toast.LENGTH_LONG).show();
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }

        findButton = findViewById(R.id.findLoc);
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both permissions granted; otherwise the tap only shows a toast.
                if (hasPermissions(MyLocationActivity.this, locationPermissions)) {
                    findButton.setText("Finding Location...");
                    MyLocationGeocodeListener locationListener = new MyLocationGeocodeListener(MyLocationActivity.this);
                    // requestLocationUpdates throws a SecurityException without a granted location
                    // permission, so the call is guarded by a direct check, where either fine or
                    // coarse is enough.
                    if (ContextCompat.checkSelfPermission(MyLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(MyLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // A minimum time of 0 and a minimum distance of 0 ask for every update the
                        // GPS provider produces. Each tap creates and registers another listener.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, locationListener);
                    }
                } else {
                    Toast.makeText(MyLocationActivity.this, "Location Permission denied!", Toast.LENGTH_SHORT).show();
                }
            }
        });



        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing while latitude is still 0.0.
                if (latitude != 0) {
                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // Example: latitude 12.5 and longitude 77.25 give "My Location" on one
                        // line, followed by a maps address ending in ?q=12.5,77.25.
                        intent.putExtra(Intent.EXTRA_TEXT, "My Location\n" + "https://www.google.com/maps" + "?q=" + latitude + "," + longitude);
                        // The chooser lets the user pick the receiving app. Any exception from
                        // starting it is ignored.
                        startActivity(Intent.createChooser(intent, "choose one"));
                    } catch(Exception e)
                    {

                    }
                }
            }
        });
    }

    /**
     * Returns true only when every listed permission is granted, stopping at the first denied one:
     * coarse granted with fine denied returns false. Below API 23, where permissions are granted
     * at install, or with a null context or array, it returns true without checking.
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
