/*
 * Turns the accelerometer's x-axis reading into a rotating needle and a tilt readout in degrees.
 * Listening runs only between onResume and onPause. Each sensor event rounds the reading, maps it
 * to a needle angle, and animates from lastAngle to that angle. It then stores the angle, so the
 * next animation starts where the last one ended. The text shows the unrounded reading scaled by
 * 9, coloured by its absolute size, and unless MainActivity reports ads removed, a banner is built
 * and loaded into the facebookAds container.
 */
package com.ixnotra.smarttoolsapp;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.ui.PendulumFacebookAdListener;

import java.util.Locale;

public class PendulumActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Needle angle of the previous event in degrees, used as the start of the next rotation.
     */
    public float lastAngle = 0;
    public ImageView needleImage;
    public TextView valueText;
    public ConstraintLayout adFreeLayout;

    public SensorManager sensorManager;
    public AdView bannerAd;
    public com.facebook.ads.AdView facebookAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendulum);

        adFreeLayout = findViewById(R.id.adFree);

        // With ads removed the ad area is hidden and no banner is created, so facebookAdView stays
        // null.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);

            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);

            adContainer.addView(facebookAdView);

            // request a new ad
            PendulumFacebookAdListener adListener = new PendulumFacebookAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }

        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (!MainActivity.adsRemoved) {

                }
            }
        });

        needleImage = findViewById(R.id.sldpnt);
        valueText = findViewById(R.id.value);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    public void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    /* Called whenever the value of a sensor changes. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float rawValue = event.values[0];
        float sensorValue = event.values[0];
        float azimuth;
        // Rounds to one decimal in float arithmetic, e.g. 2.34 becomes 23.4, then 23, then 2.3.
        sensorValue = (float) Math.round(sensorValue * 10) / 10;

        // Positive readings turn clockwise by 4.5 degrees per unit, so 2.3 gives 10.35. Other
        // readings are made positive and subtracted from 360, so -2.3 gives 349.65 and 0 gives
        // 360.
        if (sensorValue > 0) {
            azimuth = sensorValue * 4.5f;
        } else {
            sensorValue *= -1;
            azimuth = (360 - (sensorValue * 4.5f));
        }

        // pivot is given in absolute pixels
        RotateAnimation ra = new RotateAnimation(lastAngle, azimuth, 60.0f, 0.0f);

        // Keeps the needle at the end angle once the animation finishes instead of snapping back
        // to its start.
        ra.setFillAfter(true);

        needleImage.startAnimation(ra);
        lastAngle = azimuth;

        // Uses the unrounded reading, so 2.34 shows as 21.1° in orange while the needle used 2.3.
        float displayValue = rawValue * 9;
        String formatted = String.format(Locale.getDefault(), "%.1f", displayValue);

        // Add degree sign
        formatted = formatted + "°";

        // Set color based on the absolute angle's ranges, so -40.5 is red like 40.5
        if (Math.abs(displayValue) >= 30) {
            valueText.setTextColor(Color.parseColor("#F44336")); // Red for high angles
        } else if (Math.abs(displayValue) >= 5) {
            valueText.setTextColor(Color.parseColor("#FF9800")); // Orange for medium angles
        } else {
            valueText.setTextColor(Color.parseColor("#8BC34A")); // Green for low angles
        }

        valueText.setText(formatted);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
