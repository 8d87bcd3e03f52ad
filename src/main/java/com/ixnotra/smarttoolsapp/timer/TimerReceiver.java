/*
 * Handles timer broadcasts in one of three ways, chosen by the intent extras. A cancel request
 * goes to TimerAlarmHelper. A timer with at most one second left posts a finished notification and
 * starts the alarm sound and vibration. Any other timer gets a next step that is handed back to
 * TimerAlarmHelper.scheduleAlarm. The media player, vibrator and preferences are fields on
 * SimpleTimerApplication, so the ringing alarm is held there rather than in this receiver.
 */
package com.ixnotra.smarttoolsapp.timer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixnotra.smarttoolsapp.R;

import app.timer.ads.TimerAlarmHelper;

import java.io.IOException;

public class TimerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String timerTitle = intent.getStringExtra("timer_title");
        long msLeft = intent.getLongExtra("ms_left", 0);
        boolean cancel = intent.getBooleanExtra("cancel_alarm", false);
        if (cancel) {
            TimerAlarmHelper.cancelAlarm(context.getApplicationContext());
        } else {

            // The last second counts as finished, so 1000 ms or less, zero or a negative value
            // raises the alarm now; a missing ms_left extra reads as 0 and lands here too.
            if (msLeft <= 1000) {
                Context appContext = context.getApplicationContext();
                String doneText = appContext.getResources().getString(R.string.notification_done_text);

                Intent timerIntent = new Intent(appContext, TimerActivity.class);

                // With these flags a TimerActivity already on the back stack is brought forward
                // instead of a new copy being stacked.
                timerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, replacing its
                // extras each time.
                PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, timerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                long when = System.currentTimeMillis();

                NotificationCompat.Builder mBuilder;
                mBuilder = new NotificationCompat.Builder(appContext, (String) null);

                mBuilder.setSmallIcon(R.mipmap.logo);

                mBuilder.setContentTitle(timerTitle);
                mBuilder.setContentText(doneText);
                mBuilder.setWhen(when);
                mBuilder.setOngoing(true);
                mBuilder.setTicker(appContext.getResources().getString(R.string.notification_popup_msg));

                mBuilder.setContentIntent(pendingIntent);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // From Android 8 a notification needs a channel, and this channel's id matches
                    // the one set on the builder.
                    TimerAlarmHelper.notificationChannel = new NotificationChannel("4439",
                            "channel1", NotificationManager.IMPORTANCE_DEFAULT);
                    TimerAlarmHelper.notificationChannel.enableVibration(false);
                    mBuilder.setChannelId("4439");
                    if(((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE))!=null){
                        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(TimerAlarmHelper.notificationChannel);
                    }

                }

                // This overrides the setOngoing(true) above, so the user can swipe the
                // notification away, which sends the delete intent built by TimerAlarmHelper.
                mBuilder.setOngoing(false);
                mBuilder.setDeleteIntent(TimerAlarmHelper.createAlarmPendingIntent(appContext, 0, timerTitle, true));

                // Gets an instance of the NotificationManager service
                NotificationManager mNotifyMgr
                        = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Builds the notification and issues it.
                mNotifyMgr.notify(4439, mBuilder.build());

                // Start playing alarm
                SimpleTimerApplication application = (SimpleTimerApplication) appContext;
                // The player is stored on the application object, so it keeps playing after
                // onReceive returns.
                try {
                    String alarmSound = application.sharedPreferences.getString(application.getString(R.string.key_alarm_sound), null);
                    // With no saved sound the preference reads null, so the system default alarm
                    // tone is used.
                    Uri alarmUri = alarmSound != null ? Uri.parse(alarmSound) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    application.mediaPlayer = new MediaPlayer();
                    application.mediaPlayer.setDataSource(application, alarmUri);
                    // Use the alarm stream only when it is not muted
                    if (((AudioManager) application.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
                        application.mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                    }
                    // prepare() runs synchronously and throws IOException for a source it cannot
                    // open, which moves control to the fallback below.
                    application.mediaPlayer.prepare();
                    application.mediaPlayer.start();
                } catch (IOException e) {
                    Log.e("AlarmUtil", "Error in MediaPlayer");
                    // The saved sound cannot be opened: the unprepared player is released and the
                    // default alarm sound plays in its place (create() gives null if it cannot).
                    application.mediaPlayer.release();
                    application.mediaPlayer = MediaPlayer.create(application, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                    if (application.mediaPlayer != null) {
                        application.mediaPlayer.start();
                    }
                }
                // Vibration is on unless turned off. The pattern waits 0 ms, vibrates 200 ms and
                // pauses 500 ms, and repeat index 0 loops it until the vibrator is cancelled.
                if (application.sharedPreferences.getBoolean(application.getString(R.string.key_vibrate), true)) {
                    application.vibrator.vibrate(new long[]{0, 200, 500}, 0);
                }
            } else {
                // Integer division drops the sub-second part, so 125400 ms gives 125 s, which is 0
                // h, 2 min and 5 s.
                long seconds = msLeft / 1000;
                int hours = (int) (seconds / 3600),
                        mins = (int) (seconds % 3600) / 60,
                        secs = (int) (seconds % 60);
                long timeDelay;
                Context appContext;
                // Above one minute the step lines the countdown up on whole minutes. Exactly 1 min
                // 0 s is excluded, so it falls to one-second steps.
                if ((hours > 0 || mins > 0) && !(hours == 0 && mins==1 && secs == 0)) {
                    // On a whole minute the step is 60000 ms: 180000 leaves 120000.
                    if (secs == 0) {
                        timeDelay = msLeft - (60000);
                        appContext = context.getApplicationContext();
                        TimerAlarmHelper.scheduleAlarm(appContext, (60000), timeDelay, timerTitle);
                    } else {
                        // The odd seconds form the step, so 125400 gives a 5000 ms step with
                        // 120400 left.
                        timeDelay = msLeft - (1000 * secs);
                        appContext = context.getApplicationContext();
                        TimerAlarmHelper.scheduleAlarm(appContext, (1000) * secs, timeDelay, timerTitle);
                    }
                } else {
                    // Under a minute, or at exactly 60000, the step is one second: 60000 leaves
                    // 59000, and 1500 leaves 500.
                    timeDelay = msLeft - (1000);
                    appContext = context.getApplicationContext();
                    TimerAlarmHelper.scheduleAlarm(appContext, (1000), timeDelay, timerTitle);
                }

            }
        }
    }
}
