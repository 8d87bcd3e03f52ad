/*
 * Turns a fired reminder alarm into the AlertActivity screen and copies the 'title' extra across.
 * FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
 */
package com.ixnotra.smarttoolsapp.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        Intent alertIntent = new Intent(context, AlertActivity.class);
        alertIntent.putExtra("title",title);
        alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(alertIntent);
    }
}
