/*
 * Starts and stops CounterServices from one toggle button and shows the running total. A Timer
 * that onResume starts and onPause cancels polls StepCounterState.stepTotal once a second off the
 * UI thread, derives the figures, and posts the text through runOnUiThread. The restart button
 * zeroes the shared total, which the service keeps incrementing. Banner ads load only when
 * MainActivity.adsRemoved is false.
 */
package com.ixnotra.smarttoolsapp.stepCounter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import app.ui.AdsInitializer;
import app.stepcounter.StepCounterAdListener;
import app.stepcounter.StepCounterState;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Displays the step total that CounterServices keeps in StepCounterState.stepTotal, with
 * calories and distance derived from it.
 */
public class StepCounterActivity extends AppCompatActivity {
    public Button startButton, restartButton;
    public TextView stepsView, caloriesView, distanceView;
    public boolean stopped = true;

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes the display every 1000 ms, starting immediately. onPause cancels it and
            // each resume starts it again.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The total is read once into a string, so all three views show figures from
                    // the same reading. For example, 1000 steps give 45 calories and 0.762 km at
                    // 0.000762 km per step, shown as "0.76 km approx" because onCreate limits the
                    // format to two fraction digits.
                    final String steps = "" + StepCounterState.stepTotal;
                    calories = Integer.valueOf(steps) * 0.045;
                    distanceKm = Integer.valueOf(steps) * 0.000762;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stepsView.setText(steps);
                            caloriesView.setText("" + (int) calories);
                            distanceView.setText(decimalFormat.format(distanceKm) + " km approx");
                        }
                    });
                }
            }, 0, 1000);
        } catch (IllegalStateException e) {
            // schedule throws IllegalStateException for a cancelled timer or task; it is only
            // logged here, and the display then gets no updates.
            Log.i("Damn", "resume error");
        }
    }

    public Timer timer;

    @Override
    public void onPause() {
        // A cancelled Timer cannot be scheduled again, which is why onResume builds a new one each
        // time.
        timer.cancel();
        super.onPause();
    }

    public DecimalFormat decimalFormat = new DecimalFormat();

    public double calories, distanceKm;
    public AdView facebookAdView;
    public ConstraintLayout adFreeLayout;

    public com.google.android.gms.ads.AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_counter);
        adFreeLayout = findViewById(R.id.adFree);
        // With ads removed the ad area is hidden; otherwise a 50-dp banner is added to the
        // facebookAds container and loaded with a StepCounterAdListener for this activity.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);
            facebookAdView = new AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
    LinearLayout adContainer = findViewById(R.id.facebookAds);
    adContainer.addView(facebookAdView);
    StepCounterAdListener stepCounterAdListener = new StepCounterAdListener(this);
    facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(stepCounterAdListener).build());
}

        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
        @Override
            public void onInitializationComplete(InitializationStatus status) {
        if (MainActivity.adsRemoved) {
        }


    }
});

        decimalFormat.setMaximumFractionDigits(2);

        caloriesView = findViewById(R.id.calories);
        distanceView = findViewById(R.id.distance);
        stepsView = findViewById(R.id.steps);

        startButton = findViewById(R.id.btn_start);
        restartButton = findViewById(R.id.btn_restart);

        startButton.setOnClickListener(new View.OnClickListener() {
    @Override
            public void onClick(View v) {
        // stopped is true while detection is off. The first tap sends "detect" and the next tap
        // stops the service.
        if (stopped) {
                    startService(new Intent(getApplicationContext(), CounterServices.class).setAction("detect"));
                    startButton.setText("STOP");
                    stopped = false;
                } else {
                    // Stopping the service runs its onDestroy, which clears serviceRunning and
                    // unregisters the sensor listener.
                    stopService(new Intent(getApplicationContext(), CounterServices.class));
                    startButton.setText("START");
                    stopped = true;
                }
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
    @Override
            public void onClick(View v) {
        // Only the shared total is zeroed. The display picks it up at the next one-second refresh,
        // and a running service keeps counting from zero.
        StepCounterState.stepTotal = 0;
            }
        });
    }
}
