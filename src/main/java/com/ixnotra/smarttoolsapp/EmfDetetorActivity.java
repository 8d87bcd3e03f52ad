/*
 * Reads the magnetic field sensor and shows three figures derived from its x-axis value: a field
 * in v/m, an ampere figure and a gauss figure. The sensor is looked up in onCreate, registered in
 * onResume and unregistered in onPause, so updates arrive only while the screen is in the
 * foreground. A banner ad is shown unless ads were removed.
 */
package com.ixnotra.smarttoolsapp;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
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
import app.ui.EmfFacebookAdListener;

public class EmfDetetorActivity extends AppCompatActivity implements SensorEventListener {

    public TextView emfText;
    public TextView ampereText;
    public TextView gaussText;

    public SensorManager sensorManager;
    /**
     * Null on devices without a magnetic sensor; onCreate then writes a message into the emf text
     * instead.
     */
    public Sensor magneticSensor;

    public AdView adView;

    public com.facebook.ads.AdView facebookAdView;

    public ConstraintLayout adFreeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emf_detetor);

        adFreeLayout = findViewById(R.id.adFree);

        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);

        } else {
            AudienceNetworkAds.initialize(this);

            this.facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.facebookAds);

            // Add the ad view to your activity layout
            adContainer.addView(this.facebookAdView);

            // Request an ad
            EmfFacebookAdListener listener = new EmfFacebookAdListener(EmfDetetorActivity.this);
            this.facebookAdView.loadAd(this.facebookAdView.buildLoadAdConfig().withAdListener(listener).build());

        }
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });

        emfText = findViewById(R.id.emf);
        ampereText = findViewById(R.id.ampere);
        gaussText = findViewById(R.id.guass);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Fetched once here and reused by each onResume registration.
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        if (magneticSensor == null) {
            emfText.setText("Sorry, sensor not available for this device.");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterListener in onPause; SENSOR_DELAY_NORMAL is the slowest of the
        // standard delivery rates.
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //x axis for magnetic field in µT, rounded
        /* To mg */
        float Tgs = Math.round(event.values[0]);
        // Only the x axis is used, rounded to a whole µT first. Dividing by 100 converts µT to
        // gauss, so 130 gives 1.3.
        float GsToMg = 1 / 100f;
        float Mg = Tgs * GsToMg;

        /* To Ampere per meter */
        float GsToAs = 0.794f;
        // The same rounded reading times 0.794; 50 gives 39.7, which is later rounded to 40.0.
        float As = Tgs * GsToAs;

        /* To volts per meter */
        float Vm = Tgs * 298.5382f;

        // Rounded to a whole number but kept as a float, so the text ends in .0: a reading of 50
        // gives 14926.91, shown as 14927.0 v/m.
        float roundedVm = Math.round(Vm);
        // Gauss keeps two decimals, since ordinary fields are below one: 45 µT shows 0.45.
        float roundedMg = Math.round(Mg * 100) / 100f;
        float roundedAs = Math.round(As);

        emfText.setText(roundedVm + " v/m");

        // Concatenating with an empty string turns the float into display text.
        ampereText.setText(roundedAs + "");

        gaussText.setText(roundedMg + "");

    }
}
