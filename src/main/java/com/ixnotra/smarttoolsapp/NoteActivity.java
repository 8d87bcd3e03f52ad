/*
 * Lists every saved note, newest first, and opens the editor either for a tapped note or for a new
 * one. onCreate sets up the optional banner and reads all rows of the notes table into the notes
 * list. It then attaches NoteListAdapter, which draws from that same list. Rows are read only in
 * onCreate, so new data appears only when a new instance is created, as happens after the editor
 * saves.
 */
package com.ixnotra.smarttoolsapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.AdsInitializer;
import app.ui.NoteFacebookAdListener;
import app.ui.NotesDatabaseHelper;
import app.ui.TextPair;

import java.util.ArrayList;

public class NoteActivity extends AppCompatActivity {
    public FloatingActionButton addButton;
    public TextView emptyText;
    /**
     * Each pair holds a note's text (first) and the value of the row's first column (second). The
     * second value is passed to the editor as its ID.
     */
    public ArrayList<TextPair> notes = new ArrayList<>();
    public AdView adView;
    public com.facebook.ads.AdView facebookAdView;
    public NotesDatabaseHelper dbHelper = new NotesDatabaseHelper(this);
    public ConstraintLayout adFreeLayout;
    public ListView notesList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        adFreeLayout=findViewById(R.id.adFree);
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);

        } else {
            AudienceNetworkAds.initialize(this);
            facebookAdView=new com.facebook.ads.AdView(this,getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(facebookAdView);
            NoteFacebookAdListener adListener=new NoteFacebookAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });


        // ORDER BY ID DESC puts the highest ID first, so rows 1, 2 and 3 load as 3, 2, 1.
        Cursor data = dbHelper.getReadableDatabase().rawQuery("select * from notes ORDER BY ID DESC ",null);
         if(!notes.equals(null)){
             // Starts the fill from an empty list so no earlier rows are repeated.
             notes.clear();
        }
        while (data.moveToNext()) {
            String noteText = data.getString(data.getColumnIndex("NOTE"));
            TextPair pair = new TextPair(noteText, data.getString(0));
            notes.add(pair);
        }
        // All rows are already copied into notes, so the cursor and helper can be closed before
        // the adapter is set.
        data.close();
        dbHelper.close();

        notesList = findViewById(R.id.list);
        NoteListAdapter adapter=new NoteListAdapter();
        notesList.setAdapter(adapter);
        notesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(NoteActivity.this, NewNotesActivity.class);
                // Sending both extras puts the editor into update mode for this row.
                intent.putExtra("content", notes.get(position).first);
                intent.putExtra("ID", notes.get(position).second);
                startActivity(intent);
            }
        });
        emptyText=findViewById(R.id.note);
        // The empty-list message stays visible only when no note was loaded.
        if(notes.size()>0){
            emptyText.setVisibility(View.GONE);
        }
        addButton = findViewById(R.id.addNotes);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no extras, the editor inserts a new row.
                Intent intent = new Intent(getApplicationContext(), NewNotesActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back opens the main screen instead. super is not called, so this activity is not
        // finished here.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);

    }
    /**
     * Serves rows straight from the activity's notes list, and getCount follows its size.
     */
    public class NoteListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return notes.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call and shows only the note text.
            View rowView=getLayoutInflater().inflate(R.layout.notes_list,null);
            TextView noteView=rowView.findViewById(R.id.mNotes);
            noteView.setText(notes.get(position).first);
            return rowView;
        }
    }
}
