/*
 * Builds the timer screen: an ad banner unless ads are removed, ten digit keys sharing one
 * listener, and Start and Cancel buttons. Typed digits live in the Application, so they survive a
 * new screen instance. startTimer turns them into milliseconds, schedules the alarm and runs a
 * local one-second countdown that only repaints the display. timerRun blocks a second start until
 * the countdown finishes or Cancel clears it.
 */
package com.ixnotra.smarttoolsapp.timer;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.timer.ads.TimerAdCallback;
import app.timer.ads.TimerAlarmHelper;
import app.timer.ads.TimerKeypadListener;

/**
 * Countdown timer. The keypad fills timerApp.timeInput with up to six digits read as hhmmss; Start
 * hands the countdown to TimerReceiver through alarms, and this screen only shows the time left.
 */
public class TimerActivity extends AppCompatActivity {
    /**
     * Per screen instance: true from startTimer until onFinish or Cancel, and a new instance
     * starts false.
     */
    public boolean timerRun;
    public SimpleTimerApplication timerApp;
    public TextView timeDisplay;
    public CountDownTimer countDown;
    public AdView adView;
    public ConstraintLayout adFreeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);
        adFreeLayout = findViewById(R.id.adFree);
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            adView = findViewById(R.id.admain);
            adView.setAdListener(new TimerAdCallback(this));
            adView.loadAd(new AdRequest.Builder().build());
        }
        // The cast throws ClassCastException unless the app's Application is
        // SimpleTimerApplication.
        timerApp = (SimpleTimerApplication) getApplication();
        timeDisplay = findViewById(R.id.timer_display);
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
                R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
        TimerKeypadListener keypadListener = new TimerKeypadListener(this);
        for (int key : keys) {
            findViewById(key).setOnClickListener(keypadListener);
        }
        findViewById(R.id.timer_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimer();
            }
        });
        findViewById(R.id.timer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the scheduled alarm as well as the on-screen countdown, then
                // blanks the input so the display reads 00:00:00.
                TimerAlarmHelper.cancelAlarm(TimerActivity.this);
                if (countDown != null) {
                    countDown.cancel();
                }
                timerRun = false;
                timerApp.timeInput = "";
                updateTimeDisplay();
            }
        });
        updateTimeDisplay();
    }

    public void startTimer() {
        // Left-pads and keeps the last six characters: input "130" gives "000000130".substring(3)
        // = "000130", so 0 h, 1 min and 30 s, and ms = 90000.
        String digits = ("000000" + timerApp.timeInput).substring(timerApp.timeInput.length());
        long ms = 1000L * (Integer.parseInt(digits.substring(0, 2)) * 3600
                + Integer.parseInt(digits.substring(2, 4)) * 60 + Integer.parseInt(digits.substring(4)));
        // Empty input pads to "000000" and yields 0 ms, so Start does nothing; the pairs are
        // summed as typed, so "000099" counts as 99 s.
        if (timerRun || ms == 0) {
            return;
        }
        timerRun = true;
        // TimerReceiver gets the whole time one second from now and ends it when 1000 ms are left.
        TimerAlarmHelper.scheduleAlarm(this, 1000, ms, getString(R.string.timer_title));
        countDown = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long msLeft) {
                // Rounds up so zero never shows early: 89400 ms left gives (89400 + 999) / 1000 =
                // 90 s, shown as 00:01:30.
                showTime((msLeft + 999) / 1000);
            }

            @Override
            public void onFinish() {
                // Set explicitly, because the last tick can still show 00:00:01.
                showTime(0);
                timerRun = false;
                timerApp.timeInput = "";
            }
        }.start();
    }

    public void updateTimeDisplay() {
        String digits = ("000000" + timerApp.timeInput).substring(timerApp.timeInput.length());
        timeDisplay.setText(digits.substring(0, 2) + ":" + digits.substring(2, 4) + ":" + digits.substring(4));
    }

    public void showTime(long seconds) {
        // 3725 s formats as 01:02:05; the % 60 wraps the minutes into the hour.
        timeDisplay.setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
