/*
 * A stopwatch driven by a java.util.Timer that fires every 10 ms and increments two counters on
 * the UI thread. onSWatchStart switches between running and stopped and creates a fresh Timer on
 * each start; stopping keeps elapsedTicks, so a later start continues from it. onSWatchLap picks
 * its role from running: while running it adds a lap row and restarts lapTicks, and while stopped,
 * when the button reads "Restart", it zeroes everything and clears the rows. Both tick counts are
 * shown through AdsInitializer.formatTime.
 */
package com.ixnotra.smarttoolsapp.stopwatch;

import android.animation.LayoutTransition;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.stopwatch.ads.StopwatchAdListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * elapsedTicks counts timer ticks since the last restart. lapTicks counts ticks since the last
 * lap.
 */
public class StopwatchActivity extends AppCompatActivity {

    public Button startButton, lapButton;
    /**
     * This becomes true once a lap row exists, and it also guards lapContainer, which is looked up
     * only when a lap is recorded.
     */
    public boolean lapAdded;
    public TextView timeView;
    public LinearLayout lapContainer;
    public LayoutTransition layoutTransition;
    public int elapsedTicks = 0;
    public int lapTicks = 0, lapCount = 0;
    public boolean running = false;

    public com.facebook.ads.AdView facebookAdView;

    public AdView adView;
    public Timer timer;
    public ConstraintLayout adFreeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stopwatch);
        adFreeLayout = findViewById(R.id.adFree);
        // With ads removed the ad area is hidden; otherwise a 50-dp banner is loaded with a
        // StopwatchAdListener.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);
            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
    LinearLayout adContainer = findViewById(R.id.facebookAds);
    adContainer.addView(facebookAdView);
    StopwatchAdListener stopwatchAdListener = new StopwatchAdListener(this);
    facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(stopwatchAdListener).build());
}
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
        @Override
            public void onInitializationComplete(InitializationStatus status) {
        if (MainActivity.adsRemoved) {
        }
    }
});
        startButton = findViewById(R.id.btn_start);
        lapButton = findViewById(R.id.btn_lap);
        timeView = findViewById(R.id.stopwatch_view);
        timeView.setTextSize(55);

    }

    public void onSWatchLap(View view) {
        if (!running) {
            // Cancelling a Timer that is already cancelled has no effect.
            timer.cancel();
            elapsedTicks = 0;
            lapTicks = 0;
            lapCount = 0;

            timeView.setText(AdsInitializer.formatTime(0));
            lapButton.setEnabled(false);
            lapButton.setText("Lap");
            lapButton.setBackgroundResource(R.drawable.round_green);

            if (lapAdded) {
                // The transition is removed first so that clearing the rows is not animated.
                lapContainer.setLayoutTransition(null);
                lapContainer.removeAllViews();
                lapAdded = false;
            }
        } else {
            lapAdded = true;
            lapCount++;
            // Existing rows move without the change animation, and new rows appear with no start
            // delay.
            layoutTransition = new LayoutTransition();
            layoutTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, null);
            layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
            lapContainer = findViewById(R.id.layout);
            lapContainer.setLayoutTransition(layoutTransition);

            TextView lapText = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            lapText.setLayoutParams(layoutParams);
            ImageView divider = new ImageView(this);
            divider.setFocusableInTouchMode(true);
            lapText.setGravity(Gravity.CENTER);
            lapText.setTextColor(Color.WHITE);
            lapText.setTextSize(22);
            lapText.setTypeface(ResourcesCompat.getFont(this, R.font.gothic));

            lapContainer.addView(lapText);
            lapContainer.addView(divider);
            // Focus moves to the newest divider, which was made focusable in touch mode above so
            // that it can take focus.
            divider.requestFocus();
            // The lap time is the lapTicks since the previous lap, not the total. After 250 ticks
            // the first lap shows formatTime(250), and 100 ticks later the second shows
            // formatTime(100) while elapsedTicks is 350.
            lapText.setText(String.format("Lap %d: %s", lapCount, AdsInitializer.formatTime(lapTicks)));
            divider.setImageResource(R.drawable.divider);
            lapTicks = 0;
        }
    }


    public void onSWatchStart(View view) {
        if (running) {
            startButton.setBackgroundResource(R.drawable.circle_round);
            startButton.setText("Start");
            lapButton.setEnabled(true);
            lapButton.setText("Restart");
            running = false;
            // Only the timer is cancelled; elapsedTicks and lapTicks keep their values for the
            // next start or a Restart.
            timer.cancel();
        } else {
            running =true;
            startButton.setBackgroundResource(R.drawable.circle_round);
            startButton.setText("Stop");
            lapButton.setBackgroundResource(R.drawable.round_green);
            lapButton.setText("Lap");
            lapButton.setEnabled(true);

            // Each start needs a new Timer because a cancelled one cannot schedule tasks. At a
            // fixed rate of 10 ms, 100 ticks make one second of timer time.
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The counters change only inside runOnUiThread, so the timer thread
                            // never touches them and the view is updated on the UI thread.
                            int ticks = ++elapsedTicks;
                            lapTicks++;
                            timeView.setText(AdsInitializer.formatTime(ticks));
                        }
                    });
                }
            }, 0, 10);
        }
    }

    @Override
    public void onDestroy() {
        // Closed while running: the ticks end with the screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
