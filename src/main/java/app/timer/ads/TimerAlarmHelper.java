/*
 * Every alarm targets TimerReceiver and carries the time left, the title and a cancel flag as
 * extras. scheduleAlarm and cancelAlarm build the same request-code-0 PendingIntent, so cancelling
 * finds the scheduled alarm. cancelAlarm then also clears the notification and the application's
 * player and vibrator.
 */
package app.timer.ads;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ixnotra.smarttoolsapp.timer.SimpleTimerApplication;
import com.ixnotra.smarttoolsapp.timer.TimerReceiver;

/**
 * Schedules the countdown's alarms to TimerReceiver, and stops the countdown, its notification, the
 * alarm sound and the vibration.
 */
public class TimerAlarmHelper {
    public static NotificationChannel notificationChannel;

    /**
     * The cancel intent gets its own request code, so building it does not rewrite the extras of a
     * pending countdown alarm.
     */
    public static PendingIntent createAlarmPendingIntent(Context context, long msLeft, String title, boolean cancel) {
        Intent intent = new Intent(context, TimerReceiver.class);
        intent.putExtra("ms_left", msLeft);
        intent.putExtra("timer_title", title);
        intent.putExtra("cancel_alarm", cancel);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent already held, so
        // rescheduling updates ms_left and the title.
        return PendingIntent.getBroadcast(context, cancel ? 1 : 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void scheduleAlarm(Context context, long delayMs, long msLeft, String title) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed realtime keeps counting during sleep and ignores clock changes, and the alarm
        // wakes the device; e.g. delayMs 60000 fires one minute from now.
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMs,
                createAlarmPendingIntent(context, msLeft, title, false));
    }

    public static void cancelAlarm(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .cancel(createAlarmPendingIntent(context, 0, null, false));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(4439);
        SimpleTimerApplication application = (SimpleTimerApplication) context.getApplicationContext();
        if (application.mediaPlayer != null) {
            application.mediaPlayer.release();
            // Nulling after release lets a second call skip the player.
            application.mediaPlayer = null;
        }
        application.vibrator.cancel();
    }
}
