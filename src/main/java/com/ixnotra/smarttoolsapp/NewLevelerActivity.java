/*
 * Turns accelerometer readings into a spirit level. Three bubble images slide along the X axis,
 * the Y axis and both, and a text shows the tilt as two angles colored by size. onCreate sets up
 * the optional banner, the info dialog and pixel step sizes from the screen size. onResume
 * registers for accelerometer events and onPause unregisters, so onSensorChanged runs only in the
 * foreground. Each event animates the bubbles from the previous reading, kept in lastX and lastY,
 * to the new one.
 */
package com.ixnotra.smarttoolsapp;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.ui.LevelerFacebookAdListener;

import java.util.Locale;

public class NewLevelerActivity extends AppCompatActivity implements
        SensorEventListener {
    public SensorManager mySensorManager;
    public AdView adView;
    public com.facebook.ads.AdView facebookAdView;
    public ConstraintLayout adFreeLayout;
    /**
     * lastX and lastY hold the previous rounded reading, which is 0 before the first event, so the
     * first animation starts at the layout position. stepX and stepY are pixels per unit for the
     * single-axis bubbles; boundX and boundY are three less and serve the two-axis bubble.
     */
    public float lastX, lastY, stepX, stepY, boundX, boundY;
    public TextView valueText;

    public ImageView bubbleX, bubbleY, bubbleXY;
    public ImageView infoButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_leveler);

        adFreeLayout=findViewById(R.id.adFree);
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);
            facebookAdView=new com.facebook.ads.AdView(this,getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(facebookAdView);
            LevelerFacebookAdListener adListener=new LevelerFacebookAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });


        infoButton =  findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;
                AlertDialog dialog;
                builder = new AlertDialog.Builder(NewLevelerActivity.this);
                // Because the dialog is not cancelable, back or an outside tap does not close it,
                // and only the gotIt button dismisses it.
                builder.setCancelable(false);
                View layoutView = getLayoutInflater().inflate(R.layout.info_dialog, null, false);
                builder.setView(layoutView);
                dialog = builder.create();
                // Clears the default dialog window background so only the inflated layout is
                // drawn.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                ImageView img = layoutView.findViewById(R.id.img_info);
                img.setImageResource(R.drawable.leveler_info);
                TextView text = layoutView.findViewById(R.id.txt_info);
                text.setText(getResources().getString(R.string.leveler_info));
                Button gotItButton = layoutView.findViewById(R.id.gotIt);
                gotItButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: a screen 1080 px wide gives round(1080 / 32) = 34 px per unit, so boundX is 31.
        // A screen 2340 px high gives round(2340 / 58) = 40, so boundY is 37.
        stepX = Math.round((metrics.widthPixels) / 32.0f);
        stepY = Math.round((metrics.heightPixels) / 58.0f);
        boundX = stepX - 3;
        boundY = stepY - 3;

        bubbleX = findViewById(R.id.bub);
        bubbleY = findViewById(R.id.bub2);
        bubbleXY = findViewById(R.id.bub3);
        valueText = findViewById(R.id.value);

        mySensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onDestroy() {
        // facebookAdView is null when ads are removed.
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        finish();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops sensor events while paused; onResume registers again.
        mySensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        mySensorManager.registerListener(
                this,
                mySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are rounded to one decimal, so 2.34 becomes round(23.4) / 10 = 2.3. Y is
        // negated, so its bubble moves opposite to the raw Y value.
        float newX = Math.round((event.values[0]) * 10) / 10f, newY = (Math.round((event.values[1]) * 10) / 10f) * -1;
        // Each animation starts where the previous one ended (last reading times step) and ends at
        // the new reading. Example: going from 0 to 2.3 with stepX 34 moves the X bubble from 0 to
        // 78.2 px.
        TranslateAnimation transAnimX = new TranslateAnimation(lastX * stepX, newX * stepX, 0, 0);
        TranslateAnimation transAnimY = new TranslateAnimation(0, 0, lastY * stepY, newY * stepY);
        TranslateAnimation transAnimXY = new TranslateAnimation(lastX * boundX, newX * boundX, lastY * boundY, newY * boundY);

        // fillAfter keeps each bubble at its end position. Without it, the bubble would jump back
        // to its layout position when the animation ends.
        transAnimX.setFillAfter(true);
        transAnimY.setFillAfter(true);
        transAnimXY.setFillAfter(true);

        bubbleX.startAnimation(transAnimX);
        bubbleY.startAnimation(transAnimY);
        bubbleXY.startAnimation(transAnimXY);


        lastX = newX;
        lastY = newY;
        // Angles are the rounded reading times 9, so an X reading of 2.3 shows 20.7°. Y is
        // multiplied by -1 again, so it shows the sign of the raw reading.
        String value = "X=" + String.format(Locale.getDefault(), "%.1f", newX * 9) + "° , Y=" + String.format(Locale.getDefault(), "%.1f", newY * 9 * -1) + "°";

        float angleX = newX * 9, angleY = newY * 9 * -1;
        // Absolute values pick the color. 30° or more on either axis picks the first color, 5° up
        // to 30° picks the second, and below 5° on both picks the third; X 20.7° with Y 3° gives
        // the second.
        if (angleX < 0) angleX *= -1;
        if (angleY < 0) angleY *= -1;
        if (angleX >= 30 || angleY >= 30) {
            valueText.setTextColor(Color.parseColor("#F44336"));
        } else if (angleX >= 5 || angleY >= 5) {
            valueText.setTextColor(Color.parseColor("#FF9800"));
        } else {
            valueText.setTextColor(Color.parseColor("#8BC34A"));
        }
        valueText.setText(value);

    }
}
