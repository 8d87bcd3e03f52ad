/*
 * Sets up process-wide state once, before any activity runs: a static application context, the
 * default shared preferences, the vibrator service and, from Android 8, a low-importance
 * notification channel.
 */
package com.ixnotra.smarttoolsapp.timer;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * The app's Application: holds the timer's keypad input, its alarm player and vibrator, and makes
 * the channel "channel2" that the step counter's notification posts to.
 */
public class SimpleTimerApplication extends Application {
    public static Context context;
    public SharedPreferences sharedPreferences;
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;
    /**
     * Starts empty and lives as long as the process, so typed timer digits outlast any one timer
     * screen.
     */
    public String timeInput = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Notification channels exist only from API 26, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("channel2", "Step Counter", NotificationManager.IMPORTANCE_LOW));
        }
    }
}
