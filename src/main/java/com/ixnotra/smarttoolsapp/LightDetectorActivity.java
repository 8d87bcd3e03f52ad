/*
 * Ambient light meter. Sensor readings go to lightListener, which writes the lux value as reported
 * and a foot-candle figure derived from it. Because registration happens in onCreate rather than
 * onResume, readings keep arriving while the screen is in the background. An info button opens the
 * shared info dialog with light-specific content, and a banner ad is shown unless ads were
 * removed.
 */
package com.ixnotra.smarttoolsapp;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.ui.LightFacebookAdListener;

/**
 * Shows ambient light in lux and foot-candles; the light sensor listener is registered once, in
 * onCreate, and unregistered in onDestroy.
 */
public class LightDetectorActivity extends AppCompatActivity {

    public TextView luxText, footCandleText;
    public ImageView infoButton;
    public AdView adView;

    public ConstraintLayout adFreeLayout;

    public com.facebook.ads.AdView facebookAdView;

    /**
     * A final field, so onDestroy can unregister the exact instance that onCreate registered.
     */
    public final SensorEventListener lightListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            //Ambient Light
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {

                // Only TYPE_LIGHT events get here. The lux value is printed as the raw float, for
                // example 120.0 Lux.
                luxText.setText(event.values[0] + " Lux");
                double lux = event.values[0];
                // Lux divided by 10.8 and rounded to a whole number: 120 lux gives 11.1, shown as
                // 11 FC, and anything below 5.4 lux shows 0.
                footCandleText.setText((Math.round(lux/10.8)) + " FC");

            }

        }

        // Accuracy changes are ignored.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_detector);

        adFreeLayout = findViewById(R.id.adFree);

        // With ads removed, the ad area is hidden; otherwise a Facebook banner is added to the
        // facebookAds container and loaded with LightFacebookAdListener.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);

        } else {
            AudienceNetworkAds.initialize(this);

            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.facebookAds);

            // Add the ad view to your activity layout
            adContainer.addView(facebookAdView);

            // Request an ad
            LightFacebookAdListener listener = new LightFacebookAdListener(LightDetectorActivity.this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());

        }
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });

        infoButton = findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(LightDetectorActivity.this);
                // Not cancelable; only the gotIt button closes the dialog.
                builder.setCancelable(false);
                LayoutInflater layoutInflater = getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.info_dialog, null, false);
                builder.setView(view);
                final AlertDialog dialog = builder.create();
                // A transparent window background leaves only the inflated layout's own drawing
                // visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                ImageView img = view.findViewById(R.id.img_info);
                img.setImageResource(R.drawable.light_info);
                TextView txt = view.findViewById(R.id.txt_info);
                txt.setText(getResources().getString(R.string.light_info));
                Button btn = view.findViewById(R.id.gotIt);
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        luxText = findViewById(R.id.mValueLux);
        footCandleText = findViewById(R.id.mValueFC);

        // Kept local, so onDestroy fetches the service again to unregister.
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        // Without a light sensor the listener is never registered, so the readouts are never
        // updated and only a short toast appears.
        if (sensor != null) {
            sensorManager.registerListener(lightListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Toast.makeText(this, "Sensor.TYPE_LIGHT NOT Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matches the single registration in onCreate, and also runs when no sensor was found.
     */
    @Override
    public void onDestroy() {
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(lightListener);
        super.onDestroy();
    }
}
