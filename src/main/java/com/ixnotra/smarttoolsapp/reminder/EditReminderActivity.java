/*
 * Edits one stored reminder. It reads the row whose id came in the launching intent and fills the
 * title, description, type spinner, check boxes and pickers from it. On update it writes the
 * edited values back to the tasks table. The spinner decides which check box may be used: position
 * 2 enables the alert box, position 3 the notify box, and other types disable both. If a box is
 * checked at update time, the picked date and time are stored and scheduled with AlarmManager, as
 * a broadcast to AlarmReceiver for an alert or to NotificationManager2 for a notification. The
 * database handle opened in onCreate serves both the load and the update, and onDestroy closes it.
 */
package com.ixnotra.smarttoolsapp.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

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
import app.ui.reminder.EditAdListener;
import app.ui.AdsInitializer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditReminderActivity extends AppCompatActivity {

    public AdView adView;
    /**
     * Holds the banner area. It is hidden with GONE when MainActivity.adsRemoved is set, so it
     * then takes no space in the layout.
     */
    public ConstraintLayout adFreeLayout;

    public com.facebook.ads.AdView facebookAdView;

    /**
     * The helper is created in onCreate and closed in onDestroy. database is the writable handle
     * taken from it, used for both the initial read and the update.
     */
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;
    public EditText titleInput,descriptionInput;
    public Spinner typeSpinner;
    public DatePicker datePicker;
    public TimePicker timePicker;
    /**
     * Labels that are shown and hidden together with the two pickers.
     */
    public TextView timeLabel,dateLabel;
    /**
     * Only one box can be enabled at a time, decided by the spinner position, and a box that gets
     * disabled is also unchecked.
     */
    public CheckBox alertCheckBox,notifyCheckBox;
    public ImageView backButton,updateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_reminder);

        /*
        ads code here
        */
        
        adFreeLayout=findViewById(R.id.adFree);

        // The static flag is read once here, so a change while this screen is open does not affect
        // the banner already set up.
        if (MainActivity.adsRemoved){
            adFreeLayout.setVisibility(View.GONE);
        }

        else {
            // The Audience Network SDK is initialized before the banner below is built, added to
            // its container and loaded.
            AudienceNetworkAds.initialize(EditReminderActivity.this);
 
            // Banner ad
            facebookAdView = new com.facebook.ads.AdView(this,getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.facebookAds);
 
            // Add the ad view to your activity layout
            adContainer.addView(facebookAdView);

            com.facebook.ads.AdListener adListener= new EditAdListener(EditReminderActivity.this);

            // Request an ad
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }

        // The completion callback is empty, so nothing in this screen waits for initialization to
        // finish.
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        dbHelper= new DatabaseHelper(this);
        database= dbHelper.getWritableDatabase();

        titleInput=findViewById(R.id.txttitle);
        descriptionInput=findViewById(R.id.description);
        typeSpinner=findViewById(R.id.spinnerNoteType);
        datePicker=findViewById(R.id.datePicker2);
        timePicker=findViewById(R.id.timePicker2);
        timeLabel=findViewById(R.id.txt_selecttime);
        dateLabel=findViewById(R.id.txt_selectdate);


        alertCheckBox=findViewById(R.id.chkbox);
        notifyCheckBox=findViewById(R.id.chkbox2);

        Bundle extra= getIntent().getExtras();
        // The row id is read as a long extra. getLong returns 0 when the key is absent, which
        // selects no row unless one has _id 0, and the form then stays empty.
        long rowId = extra.getLong(getString(R.string.row_id_log));

        // Spinner entries come from the note_type array in order. Update stores the selected
        // entry's text, and loading matches a stored type against positions 0 to 3.
        ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this,R.array.note_type,android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An ArrayAdapter's item id equals its position, so id 2 is the third entry.
                // Example: choosing position 2 enables the alert box and disables and unchecks the
                // notify box, while choosing 0 or 1 disables and unchecks both. The listener also
                // runs for the selection restored from the stored row below.
                if(id==2)
                {
                    Toast.makeText(EditReminderActivity.this, "An Alert Added!", Toast.LENGTH_SHORT).show();
                    alertCheckBox.setEnabled(true);
                }
                else
                {
                    alertCheckBox.setEnabled(false);
                    alertCheckBox.setChecked(false);

                }
                if(id==3)
                {
                    Toast.makeText(EditReminderActivity.this, "Notification Added!", Toast.LENGTH_SHORT).show();
                    notifyCheckBox.setEnabled(true);
                }
                else
                {
                    notifyCheckBox.setEnabled(false);
                    notifyCheckBox.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
       // Only the first row is used. If none matches, the widgets keep their layout defaults apart
       // from what the spinner listener sets.
       Cursor cursor = database.rawQuery("select * from tasks where _id=" + rowId, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                titleInput.setText(cursor.getString(cursor.getColumnIndex("title")));
                descriptionInput.setText(cursor.getString(cursor.getColumnIndex("description")));
                // The stored type is compared with each spinner entry in turn. Types 0 and 1 carry
                // no reminder time, so both boxes are cleared and disabled and the pickers hidden.
                // A type matching none of the four leaves the spinner on its default selection.
                if(cursor.getString(cursor.getColumnIndex("type")).equals(typeSpinner.getItemAtPosition(0)))
                {
                    typeSpinner.setSelection(0);
                    alertCheckBox.setChecked(false);
                    alertCheckBox.setEnabled(false);
                    notifyCheckBox.setChecked(false);
                    notifyCheckBox.setEnabled(false);
                    datePicker.setVisibility(View.INVISIBLE);
                    timePicker.setVisibility(View.INVISIBLE);
                    timeLabel.setVisibility(View.INVISIBLE);
                    dateLabel.setVisibility(View.INVISIBLE);
                }
                else if(cursor.getString(cursor.getColumnIndex("type")).equals(typeSpinner.getItemAtPosition(1)))
                {
                    typeSpinner.setSelection(1);
                    alertCheckBox.setChecked(false);
                    alertCheckBox.setEnabled(false);
                    notifyCheckBox.setChecked(false);
                    notifyCheckBox.setEnabled(false);
                    datePicker.setVisibility(View.INVISIBLE);
                    timePicker.setVisibility(View.INVISIBLE);
                    timeLabel.setVisibility(View.INVISIBLE);
                    dateLabel.setVisibility(View.INVISIBLE);
                }
                else if(cursor.getString(cursor.getColumnIndex("type")).equals(typeSpinner.getItemAtPosition(2)))
                {
                    // Checking a box here does not run its change listener, which is attached
                    // further down. Picker visibility is therefore set only by the time check that
                    // follows or by the layout.
                    typeSpinner.setSelection(2);
                    alertCheckBox.setChecked(true);
                    alertCheckBox.setEnabled(true);

                }
                else if(cursor.getString(cursor.getColumnIndex("type")).equals(typeSpinner.getItemAtPosition(3))) {

                    typeSpinner.setSelection(3);
                    notifyCheckBox.setChecked(true);
                    notifyCheckBox.setEnabled(true);
                }
                // "Not Set" is what update writes when neither box is checked. For such rows both
                // boxes are cleared and the pickers hidden, even when the type is 2 or 3.
                if(cursor.getString(cursor.getColumnIndex("time")).toString().equals("Not Set"))
                {

                    alertCheckBox.setChecked(false);
                    notifyCheckBox.setChecked(false);
                    datePicker.setVisibility(View.INVISIBLE);
                    timePicker.setVisibility(View.INVISIBLE);
                    timeLabel.setVisibility(View.INVISIBLE);
                    dateLabel.setVisibility(View.INVISIBLE);

                }
                else
                {
                    // The stored date ("dd/MM/yyyy") and time ("HH:mm") go into the pickers, so an
                    // update that leaves them untouched keeps the set time.
                    String[] date = cursor.getString(cursor.getColumnIndex("date")).split("/");
                    String[] time = cursor.getString(cursor.getColumnIndex("time")).split(":");
                    // DatePicker months count from 0, so a stored month part of 03 is passed as 2.
                    datePicker.updateDate(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]));
                    // The hour is passed as 0 to 23, matching the HH pattern the time was stored
                    // with.
                    timePicker.setCurrentHour(Integer.parseInt(time[0]));
                    timePicker.setCurrentMinute(Integer.parseInt(time[1]));
                }

            }
            // The cursor is closed whether or not a row matched.
            cursor.close();
        }


        // While the box is checked, the date and time widgets are shown. Unchecked, they are set
        // INVISIBLE, so they keep their space in the layout.
        alertCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  if(isChecked){

                datePicker.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.VISIBLE);
                timeLabel.setVisibility(View.VISIBLE);
                dateLabel.setVisibility(View.VISIBLE);
            }else{
                datePicker.setVisibility(View.INVISIBLE);
                timePicker.setVisibility(View.INVISIBLE);
                timeLabel.setVisibility(View.INVISIBLE);
                dateLabel.setVisibility(View.INVISIBLE);
            }

            }
        });

        // Unchecking this box hides the same pickers the alert box uses. This does not clash,
        // because the spinner leaves only one of the two boxes enabled.
        notifyCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    datePicker.setVisibility(View.VISIBLE);
                    timePicker.setVisibility(View.VISIBLE);
                    timeLabel.setVisibility(View.VISIBLE);
                    dateLabel.setVisibility(View.VISIBLE);
                }else{
                    datePicker.setVisibility(View.INVISIBLE);
                    timePicker.setVisibility(View.INVISIBLE);
                    timeLabel.setVisibility(View.INVISIBLE);
                    dateLabel.setVisibility(View.INVISIBLE);
                }
            }
        });

        backButton = findViewById(R.id.onBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the button and the system back
                // both return to the reminder list.
                onBackPressed();
            }
        });

        updateButton = findViewById(R.id.update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle extras = getIntent().getExtras();
                long rowId = extras.getLong(getString(R.string.row_id_long));

                String title =titleInput.getText().toString();
                String description=descriptionInput.getText().toString();
                // The selected entry's text is stored as the type. It is the same string the
                // loading code compares with the spinner entries.
                String type=typeSpinner.getSelectedItem().toString();
                // Defaults for a reminder without a time: "Not Set" and a null date. The branches
                // below overwrite both.
                String time= "Not Set";

                ContentValues values= new ContentValues();
                values.put("title",title);
                values.put("description",description);
                values.put("type",type);
                values.put("time",time);
                values.putNull("date");

                // The alert branch wins if both boxes were checked. The spinner listener normally
                // leaves only one box enabled and checked.
                if (alertCheckBox.isChecked())
                {
                    Calendar calendar= Calendar.getInstance();
                    // clear() zeroes every field, milliseconds included, before the picked values
                    // are set. Seconds are then set to 0, so the trigger time falls on the start
                    // of the chosen minute.
                    calendar.clear();
                    calendar.set(Calendar.MONTH,datePicker.getMonth());
                    calendar.set(Calendar.DAY_OF_MONTH,datePicker.getDayOfMonth());
                    calendar.set(Calendar.YEAR,datePicker.getYear());
                    calendar.set(Calendar.HOUR,timePicker.getCurrentHour());
                    calendar.set(Calendar.MINUTE,timePicker.getCurrentMinute());
                    calendar.set(Calendar.SECOND,0);
                    // The same instant is formatted in the default time zone as the HH:mm and
                    // dd/MM/yyyy strings that loading splits on ':' and '/'.
                    String  alertTime=new SimpleDateFormat("HH:mm").format(new Date(calendar.getTimeInMillis()));
                    String alertDate=new SimpleDateFormat("dd/MM/yyyy").format(new Date(calendar.getTimeInMillis()));
                    AlarmManager alarmManager= (AlarmManager) getSystemService(ALARM_SERVICE);
                    Intent intent= new Intent(getApplicationContext(),AlarmReceiver.class);
                    intent.putExtra("title",titleInput.getText().toString());
                    // The row id is the request code, as on the create screen, so the new alarm
                    // replaces only this reminder's earlier one; FLAG_UPDATE_CURRENT puts the new
                    // title into that PendingIntent.
                    PendingIntent pendingIntent =PendingIntent.getBroadcast(getApplicationContext(),(int) rowId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
                    // RTC_WAKEUP takes a wall-clock time and wakes the device. A time already past
                    // fires straight away, and from API 19 set() is inexact, so delivery may be
                    // deferred.
                    alarmManager.set(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pendingIntent);
                    values.put("time",alertTime);
                    values.put("date",alertDate);

                }
                else   if (notifyCheckBox.isChecked())
                {
                    Calendar calendar= Calendar.getInstance();
                    calendar.clear();
                    calendar.set(Calendar.MONTH,datePicker.getMonth());
                    calendar.set(Calendar.DAY_OF_MONTH,datePicker.getDayOfMonth());
                    calendar.set(Calendar.YEAR,datePicker.getYear());
                    calendar.set(Calendar.HOUR,timePicker.getCurrentHour());
                    calendar.set(Calendar.MINUTE,timePicker.getCurrentMinute());
                    calendar.set(Calendar.SECOND,0);
                    String  notifyTime=new SimpleDateFormat("HH:mm").format(new Date(calendar.getTimeInMillis()));
                    String notifyDate=new SimpleDateFormat("dd/MM/yyyy").format(new Date(calendar.getTimeInMillis()));

                    // The receiver posts a notification built from the "title" and "alert_content"
                    // extras added below.
                    Intent intent = new Intent(getApplicationContext(), NotificationManager2.class);

                    AlarmManager alarmManager= (AlarmManager) getSystemService(ALARM_SERVICE);
                    final String titleData = titleInput.getText().toString();
                    final String contentData= descriptionInput.getText().toString();
                    intent.putExtra("title", titleData);
                    intent.putExtra("alert_content", contentData);
                    // As for alerts: it replaces only this reminder's pending notification, with the
                    // new title and content.
                    PendingIntent pendingIntent =PendingIntent.getBroadcast(getApplicationContext(),(int) rowId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.set(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pendingIntent);

                    values.put("time",notifyTime);
                    values.put("date",notifyDate);

                }
                // Only the row with this id changes. Every column in values is written, so a
                // reminder saved with no box checked goes back to "Not Set" and a null date.
                database.update("tasks",values,"_id=" + rowId,null);
                Intent intent= new Intent(EditReminderActivity.this, ReminderActivity.class);
                // Under the standard launch mode, CLEAR_TOP without SINGLE_TOP finishes the list
                // instance already in the stack and creates a new one. Its onCreate then reads the
                // updated table.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


    }

    /**
     * Goes back to the reminder list.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to the list under this screen and finishes the screens above it, this
        // one included, as updating does.
        Intent mainIntent = new Intent(EditReminderActivity.this, ReminderActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        EditReminderActivity.this.startActivity(mainIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the helper also closes the database handle obtained from it.
        dbHelper.close();
    }
}
