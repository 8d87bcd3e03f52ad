/*
 * Shows every row of the tasks table in a list and links the reminder screens. The add button
 * opens CreateReminderActivity, and tapping an entry opens ViewReminderActivity with that row's
 * _id as the long extra "rowID". The table is read once in onCreate into a cursor that the list
 * adapter holds until onDestroy closes it along with the helper. Back leaves the reminder screens
 * for MainActivity.
 */
package com.ixnotra.smarttoolsapp.reminder;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.reminder.DatabaseHelper;
import app.ui.reminder.ReminderAdListener;
import app.ui.AdsInitializer;

public class ReminderActivity extends AppCompatActivity {
    public AdView adView;

    public ConstraintLayout adFreeLayout;

    public com.facebook.ads.AdView facebookAdView;

    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;
    public ListView reminderList;
    public FloatingActionButton addButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);

        /*
        ads code here
        */
       
        adFreeLayout=findViewById(R.id.adFree);

        // The flag is read once in onCreate. The banner area is then either hidden or filled with
        // one Audience Network banner using ReminderAdListener.
        if (MainActivity.adsRemoved){
            adFreeLayout.setVisibility(View.GONE);
        }

        else {
            AudienceNetworkAds.initialize(ReminderActivity.this);

            // Banner ad
            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.facebookAds);

            // Add the ad view to your activity layout
            adContainer.addView(facebookAdView);

            com.facebook.ads.AdListener adListener= new ReminderAdListener(ReminderActivity.this);

            // Request an ad
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }

        // The callback is empty, so nothing here waits for initialization.
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        reminderList=findViewById(R.id.reminderList);

        addButton=findViewById(R.id.addReminder);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReminderActivity.this, CreateReminderActivity.class);
                  startActivity(intent);
            }
        });

        dbHelper= new DatabaseHelper(this);
        database= dbHelper.getWritableDatabase();

        // from and to pair up by position: title goes to R.id.title, description to R.id.Detail,
        // and so on. allcolumn also selects _id, because a CursorAdapter needs that column and
        // takes item ids from it.
        String[] from = { "title", "description","type","time","date"};
        String[] allcolumn = {"_id","title", "description","type","time","date"};
        int[] to = { R.id.title, R.id.Detail, R.id.type ,R.id.time,R.id.date};

        // No selection or ordering is given, so every row comes back in no set order.
        Cursor cursor = database.query("tasks", allcolumn, null, null, null, null, null);

        // Flags 0 registers no content observer, so the list shows the table as read in onCreate.
        // The adapter holds the open cursor until onDestroy closes it.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.list_entry, cursor, from, to, 0);

        reminderList.setAdapter(adapter);

        reminderList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReminderActivity.this, ViewReminderActivity.class);
                // id is the _id of the clicked row, passed as a long. ViewReminderActivity reads
                // it under the same key.
                intent.putExtra("rowID", id);
                startActivity(intent);

            }

        });
    }

    @Override
    public void onBackPressed() {
        // Finishing here keeps this list from staying in the back stack beneath MainActivity.
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((SimpleCursorAdapter) reminderList.getAdapter()).getCursor().close();
        dbHelper.close();
    }
}
