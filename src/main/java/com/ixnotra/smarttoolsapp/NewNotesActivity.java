/*
 * Edits one note. Opened with "content" and "ID" extras, it edits that row; opened without them,
 * it creates a new one. Save writes the text to the notes table, either updating the row by ID or
 * inserting a new row, and then opens a fresh NoteActivity. Delete goes through
 * DeleteClickListener and DeleteConfirmListener, which use this activity's dbHelper and the ID
 * extra. An optional banner ad is set up on creation and destroyed with the activity.
 */
package com.ixnotra.smarttoolsapp;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.ui.NotesDatabaseHelper;
import app.ui.NotesFacebookAdListener;

public class NewNotesActivity extends AppCompatActivity {

    /**
     * Built with this activity as its context when the instance is created. The delete
     * confirmation also reaches it through this field.
     */
    public NotesDatabaseHelper dbHelper = new NotesDatabaseHelper(this);
    public EditText noteEditText;
    public ImageView saveButton;
    public ImageView deleteButton;
    public AdView adView;
    public com.facebook.ads.AdView facebookAdView;
    public ConstraintLayout adFreeLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes this editor after the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notes);

        adFreeLayout = findViewById(R.id.adFree);
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);
            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(facebookAdView);
            NotesFacebookAdListener adListener = new NotesFacebookAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });


        final Intent intent = getIntent();
        // Both extras come from a tapped row in NoteActivity. The add button there sends none, so
        // both are null for a new note.
        final String content = intent.getStringExtra("content");
        final String id = intent.getStringExtra("ID");
        noteEditText = findViewById(R.id.typeNote);
        noteEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the cursor on when the field is tapped; nothing here turns it off.
                noteEditText.setCursorVisible(true);
            }
        });
        if (content != null) {
            noteEditText.setText(content);
        }

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null content marks an existing note. update returns the number of changed
                // rows, so 0 means no row had this ID, and the only effect is that "fail" is
                // logged.
                if (content != null) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("NOTE", noteEditText.getText().toString());
                    Log.d("Hell", "Operate Update Running");
                    String result;
                    if (db.update("notes", values, "ID=?", new String[]{String.valueOf(id)}) == 0) {
                        Log.d("Hell", "fail");
                        result = "Operate fail";
                    } else {
                        Log.d("Hell", "true");
                        result = "Operate true";
                    }
                    Log.w("Hell", result);
                } else {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("NOTE", noteEditText.getText().toString());
                    // insert returns the new row ID, or -1 on error; the outcome is only logged.
                    long rowId = db.insert("notes", null, values);
                    db.close();
                    if (rowId != -1L) {
                        Log.e("DATA INSERT", "Inserted");
                    } else {
                        Log.e("DATA INSERT", "Not Inserted");
                    }
                }
                // Always opens a fresh note list afterwards, whatever the write returned. That new
                // list reloads its rows when it is created. CLEAR_TOP first finishes the list this
                // editor was opened from and this editor, so neither stays on the back stack.
                Intent listIntent = new Intent(getApplicationContext(), NoteActivity.class);
                listIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(listIntent);
            }
        });
        deleteButton = findViewById(R.id.delete);
        // The same ID extra goes to the delete flow; for a new note it is null.
        deleteButton.setOnClickListener(new DeleteClickListener(this, id));

    }

    @Override
    public void onDestroy() {
        // facebookAdView is null when ads are removed.
        if (facebookAdView != null) {
            // Releases the banner's resources before the activity goes away.
            facebookAdView.destroy();
        }
        super.onDestroy();
    }

}
