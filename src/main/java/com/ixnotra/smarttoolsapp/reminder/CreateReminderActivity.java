/*
 * Lets the user write a reminder, optionally schedule an alarm for it, and save it as a row in the
 * tasks table. onCreate wires everything up: it hides the ad area or loads a banner depending on
 * the shared ads flag, opens the database it keeps in a field, and attaches listeners. The type
 * spinner decides which of the two checkboxes can be ticked, and ticking one reveals the date and
 * time pickers. On save, the listener predicts the new row's id and uses it as the request code
 * for either an AlarmReceiver or a NotificationManager2 broadcast. It then inserts the row and
 * returns to ReminderActivity.
 */
package com.ixnotra.smarttoolsapp.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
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
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.ui.core.helpers.AdLoadListener;
import app.ui.reminder.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CreateReminderActivity extends AppCompatActivity {

    /**
     * Stays open for the activity's lifetime, because the save listener inserts into it on every
     * click. onDestroy closes it.
     */
    public SQLiteDatabase database;
    public EditText titleInput, descriptionInput;
    public DatabaseHelper dbHelper;
    public Spinner typeSpinner;
    public DatePicker datePicker;
    public TimePicker timePicker;
    public TextView dateText, timeText;
    public CheckBox alertCheckBox, notificationCheckBox;
    public ImageView backButton;
    public ImageView saveButton;
    public AdView bannerAdView;
    public com.facebook.ads.AdView facebookAdView;
    public ConstraintLayout adFreeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_reminder);

        adFreeLayout = findViewById(R.id.adFree);

        // MainActivity.adsRemoved is read once, at creation. When it is set, the whole ad area is
        // hidden and no banner is built.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(ConstraintLayout.GONE);
        } else {

            // The Audience Network SDK is initialized before the banner is created and added to
            // the facebookAds container. AdLoadListener receives the banner's load callbacks.
            AudienceNetworkAds.initialize(this);

            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(facebookAdView);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(new AdLoadListener(this))
                    .build());
        }

        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean adRemovedValue = MainActivity.adsRemoved;
            }
        });

        backButton = findViewById(R.id.onBack);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        titleInput = findViewById(R.id.txttitle);
        descriptionInput = findViewById(R.id.description);
        typeSpinner = findViewById(R.id.spinnerNoteType);
        datePicker = findViewById(R.id.datePicker);
        timePicker = findViewById(R.id.timePicker);
        dateText = findViewById(R.id.txtDate);
        timeText = findViewById(R.id.txtTime);
        alertCheckBox = findViewById(R.id.checkBox);
        notificationCheckBox = findViewById(R.id.checkBox2);
        // The pickers and their labels start hidden. The checkbox listeners below show them only
        // while a checkbox is ticked.
        datePicker.setVisibility(View.GONE);
        timePicker.setVisibility(View.GONE);
        dateText.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        saveButton = findViewById(R.id.save); //Set up click listener for item add button

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = titleInput.getText().toString();
                String description = descriptionInput.getText().toString();
                // The form is read when save is pressed, so the row stores whatever is on screen
                // at that moment.
                String type = typeSpinner.getSelectedItem().toString();
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("description", description);
                values.put("type", type);
                // A row with no scheduled alarm keeps time as "Not Set" and a NULL date. Both
                // branches below overwrite these two columns with the picked moment.
                String timeAlert = "Not Set";
                values.put("time", timeAlert);
                values.putNull("date");
                // The id the insert below gives this row: with AUTOINCREMENT, one past the highest
                // id ever given, kept in sqlite_sequence. It is the request code of this reminder's
                // alarm, as on the edit screen, so each reminder keeps its own alarm.
                int requestCode = (int) DatabaseUtils.longForQuery(database,
                        "select ifnull((select seq from sqlite_sequence where name=?), 0) + 1", new String[]{"tasks"});
                // If the table has never had a row, sqlite_sequence has no entry for it, so ifnull
                // gives 0 and the request code is 1. At most one checkbox can be ticked here. The
                // spinner listener enables only the box that matches its selection and unticks the
                // other, so each save sets at most one alarm.
                if (alertCheckBox.isChecked()) {
                    Calendar calendar = Calendar.getInstance();
                    // clear() zeroes every field, milliseconds included, so fields not set below
                    // carry no leftover value from the current time.
                    calendar.clear();
                    // DatePicker.getMonth is zero-based like Calendar.MONTH, so it passes through
                    // unchanged.
                    calendar.set(Calendar.MONTH, datePicker.getMonth());
                    calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                    calendar.set(Calendar.YEAR, datePicker.getYear());
                    calendar.set(Calendar.HOUR, timePicker.getCurrentHour());
                    calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                    calendar.set(Calendar.SECOND, 0);
                    // The same instant is stored in the row twice: as 24-hour HH:mm text and as
                    // dd/MM/yyyy text. Both use the device's default time zone and locale.
                    String timeAlerts = new SimpleDateFormat("HH:mm")
                            .format(new Date(calendar.getTimeInMillis()));
                    String dateAlert = new SimpleDateFormat("dd/MM/yyyy")
                            .format(new Date(calendar.getTimeInMillis()));
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // The alarm targets AlarmReceiver, which opens AlertActivity. The title is
                    // read again from the input field and carried as the 'title' extra.
                    Intent intent = new Intent(CreateReminderActivity.this, AlarmReceiver.class);
                    intent.putExtra("title", titleInput.getText().toString());
                    // The row's own request code keeps other reminders' alarms; FLAG_UPDATE_CURRENT
                    // puts this title into the PendingIntent even if one with this code exists.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(CreateReminderActivity.this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // With RTC_WAKEUP the trigger is wall-clock milliseconds since the epoch, and
                    // the alarm wakes the device. From API 19 onward, set() alarms are inexact, so
                    // delivery may come late.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    values.put("time", timeAlerts);
                    values.put("date", dateAlert);
                }  else if (notificationCheckBox.isChecked()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(Calendar.MONTH, datePicker.getMonth());
                    calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                    calendar.set(Calendar.YEAR, datePicker.getYear());
                    calendar.set(Calendar.HOUR, timePicker.getCurrentHour());
                    calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                    calendar.set(Calendar.SECOND, 0);
                    String timeAlerts = new SimpleDateFormat("HH:mm")
                            .format(new Date(calendar.getTimeInMillis()));
                    String dateAlert = new SimpleDateFormat("dd/MM/yyyy")
                            .format(new Date(calendar.getTimeInMillis()));
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(getApplicationContext(), NotificationManager2.class);
                    String alertTitle = titleInput.getText().toString();
                    String content = descriptionInput.getText().toString();
                    intent.putExtra("title", alertTitle);
                    intent.putExtra("alert_content", content);
                    // A PendingIntent for NotificationManager2 never matches one for
                    // AlarmReceiver, even with the same request code, because the target component
                    // is part of intent matching.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    values.put("time", timeAlerts);
                    values.put("date", dateAlert);
                }
                // The insert runs after the request code was computed. The predicted id matches
                // the real row id as long as nothing else inserts into tasks in between.
                database.insert("tasks", null, values);
                Intent intent = new Intent(CreateReminderActivity.this, ReminderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // The spinner entries come from the note_type string array and use the platform's simple
        // item layouts.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.note_type, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // ArrayAdapter item ids equal positions, so id 2 is the third entry of note_type.
                // Only that entry enables the alert checkbox. Any other selection disables and
                // unticks it, and the unticking hides the pickers through the checkbox's listener.
                if (id == 2) {
                    Toast.makeText(CreateReminderActivity.this, "An Alert Added", Toast.LENGTH_SHORT).show();
                    alertCheckBox.setEnabled(true);
                } else {
                    alertCheckBox.setEnabled(false);
                    alertCheckBox.setChecked(false);
                }
                // In the same way, only the fourth entry, id 3, enables the notification checkbox.
                // No id is both 2 and 3, so after any selection at least one box is disabled and
                // unticked.
                if (id == 3) {
                    Toast.makeText(CreateReminderActivity.this, "Notification Added", Toast.LENGTH_SHORT).show();
                    notificationCheckBox.setEnabled(true);
                } else {
                    notificationCheckBox.setEnabled(false);
                    notificationCheckBox.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Ticking either checkbox reveals the date and time pickers with their labels, and
        // unticking hides them again. The two listeners are identical, and since only one box can
        // be ticked at a time, they never conflict over visibility.
        alertCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    datePicker.setVisibility(View.VISIBLE);
                    timePicker.setVisibility(View.VISIBLE);
                    dateText.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    datePicker.setVisibility(View.GONE);
                    timePicker.setVisibility(View.GONE);
                    dateText.setVisibility(View.GONE);
                    timeText.setVisibility(View.GONE);
                }
            }
        });
        notificationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    datePicker.setVisibility(View.VISIBLE);
                    timePicker.setVisibility(View.VISIBLE);
                    dateText.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    datePicker.setVisibility(View.GONE);
                    timePicker.setVisibility(View.GONE);
                    dateText.setVisibility(View.GONE);
                    timeText.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent backIntent = new Intent(CreateReminderActivity.this, ReminderActivity.class);
        // CLEAR_TOP returns to the list under this screen and finishes this one, as saving does.
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dbHelper.close();
        // facebookAdView is null when ads are removed.
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
    }

}
