/*
 * Shows one reminder, read from the tasks table by the long extra "rowID". Its buttons delete the
 * reminder after confirmation, open it in EditReminderActivity, or return to the list. The row is
 * read once in onCreate into five text views. The writable handle stays open for the delete and is
 * closed in onDestroy.
 */
package com.ixnotra.smarttoolsapp.reminder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.reminder.DatabaseHelper;
import app.ui.reminder.ViewAdListener;
import app.ui.AdsInitializer;

public class ViewReminderActivity extends AppCompatActivity {

    public AdView adView;

    public ConstraintLayout adFreeLayout;

    public com.facebook.ads.AdView facebookAdView;

    /**
     * Opened in onCreate and used by both the read and the delete; onDestroy closes it.
     */
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public ImageView editButton,deleteButton,backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_reminder);

        /*
        ads code here
        */
        
        adFreeLayout=findViewById(R.id.adFree);

        // Same banner setup as the other reminder screens: hidden when ads are removed, otherwise
        // one Audience Network banner with ViewAdListener.
        if (MainActivity.adsRemoved){
            adFreeLayout.setVisibility(View.GONE);
        }

        else {
            AudienceNetworkAds.initialize(ViewReminderActivity.this);

            // Banner ad
            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.facebookAds);

            // Add the ad view to your activity layout
            adContainer.addView(facebookAdView);

            com.facebook.ads.AdListener adListener= new ViewAdListener(ViewReminderActivity.this);

            // Request an ad
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }

        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        final Bundle extras= getIntent().getExtras();
        // getLong returns 0 when the key is absent, which selects no row unless one has _id 0. The
        // id is final so the edit listener below can capture it.
        final long rowId= extras.getLong("rowID");

        dbHelper= new DatabaseHelper(this);
        database= dbHelper.getWritableDatabase();

        // An _id matches at most one row, and only the first row is read.
        Cursor cursor= database.rawQuery("select * from tasks where _id="+ rowId,null);
        TextView title= findViewById(R.id.title);
        TextView detail= findViewById(R.id.detail);
        TextView type= findViewById(R.id.note_type_ans);
        TextView time= findViewById(R.id.alertvalue);
        TextView date= findViewById(R.id.datevalue);

        if (cursor != null) {
            // If no row matches, the text views keep their layout text. A reminder saved without a
            // time has "Not Set" as its time and a null date, which TextView shows as empty.
            if (cursor.moveToFirst()) {
                title.setText(cursor.getString(cursor.getColumnIndex("title")));
                detail.setText(cursor.getString(cursor.getColumnIndex("description")));
                type.setText(cursor.getString(cursor.getColumnIndex("type")));
                time.setText(cursor.getString(cursor.getColumnIndex("time")));
                date.setText(cursor.getString(cursor.getColumnIndex("date")));
            }
            cursor.close();
        }


        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted until Yes is tapped. No has a null listener, so it only
                // dismisses the dialog.
                new AlertDialog.Builder(ViewReminderActivity.this)
                        .setTitle("Delete")
                        .setMessage("Really want to delete?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle extras = getIntent().getExtras();
                                Long rowId = extras.getLong("rowID");
                                // Removes only the row with this id, so a list opened afterwards
                                // reads the table without it.
                                database.delete("tasks", "_id=" + rowId, null);
                                // The handle stays open while this screen lives; onDestroy closes
                                // it. The list started next opens its own through a new
                                // DatabaseHelper.
                                Intent intent=new Intent(ViewReminderActivity.this, ReminderActivity.class);
                                // Started without CLEAR_TOP, so this screen and any earlier list
                                // stay in the back stack beneath the new list.
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("No", null)					//Do nothing on no
                        .show();
            }
        });

        editButton = findViewById(R.id.edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),EditReminderActivity.class);
                // The same long id this screen was opened with, passed under "rowID".
                intent.putExtra("rowID", rowId);
                startActivity(intent);
            }
        });


        backButton = findViewById(R.id.onBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the override below, so the button and the system back both return
                // to the list with CLEAR_TOP.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to the list under this screen and finishes this one.
        Intent mainIntent = new Intent(ViewReminderActivity.this, ReminderActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ViewReminderActivity.this.startActivity(mainIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the helper, and with it the handle kept open for the delete.
        dbHelper.close();
    }
}
