/*
 * Turns a scheduled reminder broadcast into a notification. It reads the "title" and
 * "alert_content" extras and builds a notification with the alarm icon. On Android 8.0 and later
 * it also creates channel "1" and posts the notification on that channel.
 */
package com.ixnotra.smarttoolsapp.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.ixnotra.smarttoolsapp.R;

public class NotificationManager2 extends BroadcastReceiver {
    /**
     * Holds the channel made by the latest broadcast on API 26 and later, replaced on each one.
     */
    public static NotificationChannel notificationChannel;

    @Override
    public void onReceive(Context context, Intent intent) {

        String titleText = intent.getStringExtra("title");
        String contentText = intent.getStringExtra("alert_content");

        // Create Notification Builder
        NotificationCompat.Builder notificationBuilder
                = new NotificationCompat.Builder(context, (String) null);
        // Set Notification Parameters
        notificationBuilder.setSmallIcon(
                R.drawable.ic_round_alarm_24);
        notificationBuilder.setContentTitle(titleText);
        notificationBuilder.setContentText(contentText);

        // Launch Notification
        NotificationManager notificationManager
                = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT
                >= android.os.Build.VERSION_CODES.O) {

            // Creating a channel whose id already exists does not add a second one, so every
            // broadcast reuses channel "1".
            String notificationChannelId = "1";
             notificationChannel = new NotificationChannel(
                    notificationChannelId, "channel1",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationBuilder.setChannelId(notificationChannelId);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Every notification uses id 1 with no tag, so a new reminder replaces any earlier one
        // still shown.
        notificationManager.notify(1,
                notificationBuilder.build());
    }
}
