/*
 * Shows a reminder in a dialog that cannot be cancelled while the device's default ringtone plays,
 * and closes when the user taps OK. The ringtone starts in onCreate and is released in onDestroy.
 * The dialog text comes from the 'title' extra that AlarmReceiver passes on.
 */
package com.ixnotra.smarttoolsapp.reminder;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnotra.smarttoolsapp.R;

public class AlertActivity extends AppCompatActivity {
    public MediaPlayer player;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);

        // MediaPlayer.create returns a player that is already prepared, so start can follow at
        // once.
        player = MediaPlayer.create(getApplicationContext(), Settings.System.DEFAULT_RINGTONE_URI);
        player.start();

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View alertView = getLayoutInflater().inflate(R.layout.reminder_alert, null, false);
        alert.setView(alertView);
        // Back presses and taps outside leave the dialog open, so only the OK button dismisses it.
        alert.setCancelable(false);
        final AlertDialog dialog = alert.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final Button ok=alertView.findViewById(R.id.okAlert);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Finishing the activity leads to onDestroy, which releases the player and so
                // stops the ringtone.
                finish();
            }
        });
        TextView alertMessage=alertView.findViewById(R.id.alertTxt);
        Bundle extras=getIntent().getExtras();
        alertMessage.setText(extras.getString("title"));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
