/*
 * Drives the countdown timer and the reminders end to end. Each flow opens a screen from the main
 * screen's entry and builds every later screen from the intent the previous one started. Alarms
 * are fired by hand from the alarm manager shadow instead of being waited for. The timer tests
 * follow the chain of TimerReceiver alarms to the final notification with its sound and vibration,
 * and then cancelling. The reminder test stores five reminders, fires their alert and notification
 * alarms, and views, edits and deletes one.
 */
package com.ixnotra.smarttoolsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixnotra.smarttoolsapp.reminder.AlertActivity;
import com.ixnotra.smarttoolsapp.reminder.CreateReminderActivity;
import com.ixnotra.smarttoolsapp.reminder.EditReminderActivity;
import com.ixnotra.smarttoolsapp.reminder.ReminderActivity;
import com.ixnotra.smarttoolsapp.reminder.ViewReminderActivity;
import com.ixnotra.smarttoolsapp.timer.SimpleTimerApplication;
import com.ixnotra.smarttoolsapp.timer.TimerActivity;
import com.ixnotra.smarttoolsapp.timer.TimerReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.ui.reminder.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class TimerAndRemindersTest {
    /**
     * Cast to SimpleTimerApplication because the tests read its mediaPlayer, vibrator and
     * sharedPreferences fields directly.
     */
    private final SimpleTimerApplication app = (SimpleTimerApplication) RuntimeEnvironment.getApplication();
    /**
     * The shadow records every alarm set with its trigger time and PendingIntent, and fireAlarm
     * sends that intent at once.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notes =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Before
    public void sounds() {
        // The alarm and ringtone sounds the code plays, known to the media player shadow.
        for (android.net.Uri uri : new android.net.Uri[]{RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM),
                Settings.System.DEFAULT_RINGTONE_URI}) {
            // The media player shadow fails on a data source it has no info for, so both default
            // sounds get a 60-second entry with no preparation delay before each test.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    private static void idle() {
        // Runs everything queued on the main looper without moving the clock, unlike idleFor in
        // the countdown loop.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // once, in the order it was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume with the very intent it was
        // started with, so its extras arrive.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T fromMain(int entry, Class<T> cls) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        T activity = next(main, cls);
        // Lets work the screen posted during setup run before the container's visibility is read.
        idle();
        // No ad fills here: the Google banner gives way to the house container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contrainer).getVisibility());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private static Intent sent(ScheduledAlarm alarm) {
        // The saved intent is the one the alarm would deliver, so its target component and extras
        // can be checked without firing it.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    @Test
    public void countdownTimerRingsThenStops() throws Exception {
        TimerActivity timer = fromMain(R.id.btn_timer, TimerActivity.class);
        // Six digits fill hours, minutes and seconds as 12:34:56.
        click(timer, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6);
        assertEquals("12:34:56", text(timer, R.id.timer_display));
        // A seventh digit is refused with a warning toast and leaves the display as it was.
        click(timer, R.id.key_7);
        assertEquals(app.getString(R.string.time_too_long_warning), ShadowToast.getTextOfLatestToast());
        assertEquals("12:34:56", text(timer, R.id.timer_display));

        // Cancel clears the entry and 5 sets five seconds. The 9 pressed after start does not
        // change the run: the first alarm still carries 5000 ms.
        click(timer, R.id.timer_cancel, R.id.key_5, R.id.timer_start, R.id.key_9);
        assertTrue(timer.timerRun);
        List<Long> msLeft = new ArrayList<>();
        // Each pass moves the clock to the next alarm's trigger time, records the ms_left it
        // carries and fires it, and the receiver sets the following alarm. The alarm carrying 1000
        // sets none, which ends the loop.
        for (ScheduledAlarm alarm; (alarm = alarms.peekNextScheduledAlarm()) != null; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(alarm.triggerAtTime - SystemClock.elapsedRealtime()));
            // With the alarms carrying 5000 and 4000 fired and the clock at the third one, the
            // display reads two seconds left.
            if (msLeft.size() == 2) {
                assertEquals("00:00:02", text(timer, R.id.timer_display));
            }
            msLeft.add(sent(alarm).getLongExtra("ms_left", -1));
            alarms.fireAlarm(alarm);
            idle();
        }
        assertEquals(Arrays.asList(5000L, 4000L, 3000L, 2000L, 1000L), msLeft);
        assertEquals("00:00:00", text(timer, R.id.timer_display));
        assertFalse(timer.timerRun);
        // The last alarm starts the notification, the alarm sound and the vibration together.
        Notification done = notes.getNotification(4439);
        assertEquals(app.getString(R.string.timer_title), done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(app.mediaPlayer.isPlaying());
        assertTrue(shadowOf(app.vibrator).isVibrating());

        // Dismissing the notification stops the sound and the vibration.
        done.deleteIntent.send();
        idle();
        // Stopping leaves the field null rather than holding a paused player.
        assertNull(app.mediaPlayer);
        assertFalse(shadowOf(app.vibrator).isVibrating());
        assertNull(notes.getNotification(4439));

        // Cancel while it runs drops the pending alarm.
        click(timer, R.id.key_8, R.id.timer_start);
        // Eight seconds gives exactly one pending alarm at a time.
        assertEquals(1, alarms.getScheduledAlarms().size());
        click(timer, R.id.timer_cancel);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(timer.timerRun);
        assertEquals("00:00:00", text(timer, R.id.timer_display));
    }

    @Test
    public void timerReceiverStepsToWholeMinutesThenSeconds() {
        // {ms left, delay of the next alarm, ms left it carries}
        long[][] steps = {{125000, 5000, 120000}, {120000, 60000, 60000}, {60000, 1000, 59000},
                {3600500, 60000, 3540500}};
        // Tracing the table: 125000 ms is two minutes and five seconds, so the next alarm comes in
        // 5000 ms carrying 120000. From a whole two minutes it steps a full minute, and from 60000
        // it steps by one second. 3600500 has no whole seconds past the hour, so its half second
        // does not shorten the step, and the alarm comes a minute later carrying 3540500.
        for (long[] step : steps) {
            Intent intent = new Intent(app, TimerReceiver.class).putExtra("ms_left", step[0]).putExtra("timer_title", "Tea");
            // The receiver is called directly, so each step is checked apart from any earlier
            // alarm.
            new TimerReceiver().onReceive(app, intent);
            ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            assertEquals(step[1], alarm.triggerAtTime - SystemClock.elapsedRealtime());
            assertEquals(step[2], sent(alarm).getLongExtra("ms_left", -1));
            assertEquals("Tea", sent(alarm).getStringExtra("timer_title"));
        }
        // No step here reaches zero, so no finished notification has been posted.
        assertNull(notes.getNotification(4439));

        // A saved sound that cannot be opened gives way to the default alarm sound.
        android.net.Uri gone = android.net.Uri.parse("file:///sdcard/gone.mp3");
        // The shadow throws IOException for this source, as an unreadable file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, gone), new java.io.IOException("gone"));
        // commit writes synchronously, so the receiver below reads the new sound at once.
        app.sharedPreferences.edit().putString(app.getString(R.string.key_alarm_sound), gone.toString()).commit();
        // 1000 ms left is the last step, so this call plays the sound.
        new TimerReceiver().onReceive(app, new Intent(app, TimerReceiver.class).putExtra("ms_left", 1000L));
        assertTrue(app.mediaPlayer.isPlaying());
    }

    /**
     * Adds one reminder through the create screen and returns the list that saving starts. Types 0
     * and 1 leave the pickers untouched. Type 2 ticks checkBox and type 3 ticks checkBox2, showing
     * pickers set to 9 March 2030 (month 2 counts from 0) at hour:05.
     */
    private static ReminderActivity create(ReminderActivity list, String title, int type, int hour) {
        click(list, R.id.addReminder);
        CreateReminderActivity create = next(list, CreateReminderActivity.class);
        create.titleInput.setText(title);
        create.descriptionInput.setText(title + " note");
        create.typeSpinner.setSelection(type);
        // Lets the spinner's selection callback, which runs through the looper, set up the form
        // before the checkboxes are clicked.
        idle();
        if (type > 1) {
            click(create, type == 2 ? R.id.checkBox : R.id.checkBox2);
            assertEquals(View.VISIBLE, create.datePicker.getVisibility());
            create.datePicker.updateDate(2030, 2, 9);
            create.timePicker.setHour(hour);
            create.timePicker.setMinute(5);
        }
        click(create, R.id.save);
        return next(create, ReminderActivity.class);
    }

    private ScheduledAlarm alarmFor(Class<?> receiver, int hour) {
        // Matches on both receiver class and exact time because several reminders share the date.
        // clear zeroes the seconds and milliseconds, so a minute-exact trigger compares equal.
        // When nothing matches, the test fails.
        Calendar at = Calendar.getInstance();
        at.clear();
        at.set(2030, 2, 9, hour, 5);
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (sent(alarm).getComponent().getClassName().equals(receiver.getName()) && alarm.triggerAtTime == at.getTimeInMillis()) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + receiver + " at " + hour);
    }

    /** Back (the screen's back icon) returns to the list under it, not to a new one stacked on top. */
    private static void backToList(Activity screen) {
        click(screen, R.id.onBack);
        Intent up = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), up.getComponent().getClassName());
        // Comparing the whole flags value means CLEAR_TOP is the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags());
    }

    @Test
    public void remindersCreateListViewEditDeleteAndGoOff() {
        ReminderActivity list = fromMain(R.id.btn_reminders, ReminderActivity.class);
        click(list, R.id.addReminder);
        // Opening create and backing out first checks the back icon before anything is stored.
        backToList(next(list, CreateReminderActivity.class));
        list = create(list, "Milk", 0, 0);
        list = create(list, "Call", 2, 14);
        list = create(list, "Pay", 3, 15);
        assertEquals(3, list.reminderList.getAdapter().getCount());
        // Reads the table straight from the database to see what was stored beyond what the list
        // shows.
        Cursor rows = new DatabaseHelper(app).getReadableDatabase()
                .rawQuery("select title, description, time, date from tasks order by _id", null);
        String stored = "";
        while (rows.moveToNext()) {
            stored += rows.getString(0) + "|" + rows.getString(1) + "|" + rows.getString(2) + "|" + rows.getString(3) + ";";
        }
        rows.close();
        // Type 0 stores Not Set and a null date. A set reminder stores its time as HH:mm and its
        // date as dd/MM/yyyy, here 09/03/2030.
        assertEquals("Milk|Milk note|Not Set|null;Call|Call note|14:05|09/03/2030;Pay|Pay note|15:05|09/03/2030;", stored);

        // A second alert and a second notification keep the earlier ones and their titles.
        list = create(list, "Vet", 2, 16);
        list = create(list, "Tax", 3, 17);

        // At the set time: each alert screen with its sound, and each notification.
        for (int hour : new int[]{14, 16}) {
            // Type 2 reminders go to AlarmReceiver, which opens AlertActivity. Type 3 reminders go
            // to NotificationManager2, which posts a notification.
            alarms.fireAlarm(alarmFor(com.ixnotra.smarttoolsapp.reminder.AlarmReceiver.class, hour));
            idle();
            AlertActivity alert = next(list, AlertActivity.class);
            assertTrue(alert.player.isPlaying());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(hour == 14 ? "Call" : "Vet", ((TextView) dialog.findViewById(R.id.alertTxt)).getText().toString());
            // OK finishes the alert screen.
            dialog.findViewById(R.id.okAlert).performClick();
            assertTrue(alert.isFinishing());
        }
        for (String title : new String[]{"Pay", "Tax"}) {
            alarms.fireAlarm(alarmFor(com.ixnotra.smarttoolsapp.reminder.NotificationManager2.class, title.equals("Pay") ? 15 : 17));
            idle();
            // Both notifications use id 1, so each is read right after its alarm, before the next
            // one replaces it.
            Notification notification = notes.getNotification(1);
            assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(title + " note", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }

        // View the alert reminder, update it as set, then edit it to unscheduled and see the "Not Set" form.
        list.reminderList.performItemClick(null, 1, list.reminderList.getAdapter().getItemId(1));
        ViewReminderActivity view = next(list, ViewReminderActivity.class);
        assertEquals("Call note", text(view, R.id.detail));
        assertEquals("14:05", text(view, R.id.alertvalue));
        click(view, R.id.edit);
        EditReminderActivity edit = next(view, EditReminderActivity.class);
        idle();
        assertTrue(edit.alertCheckBox.isChecked());
        edit.titleInput.setText("Call Ann");
        // Update with the pickers untouched: the set time stays, and its alarm takes the new title.
        click(edit, R.id.update);
        assertEquals("Call Ann", sent(alarmFor(com.ixnotra.smarttoolsapp.reminder.AlarmReceiver.class, 14)).getStringExtra("title"));
        // Update starts a fresh list screen, and the next click works on that one.
        list = next(edit, ReminderActivity.class);
        list.reminderList.performItemClick(null, 1, list.reminderList.getAdapter().getItemId(1));
        view = next(list, ViewReminderActivity.class);
        assertEquals("14:05", text(view, R.id.alertvalue));
        click(view, R.id.edit);
        edit = next(view, EditReminderActivity.class);
        idle();
        // Unticking chkbox before update removes the set time, so the view then shows Not Set.
        click(edit, R.id.chkbox, R.id.update);
        list = next(edit, ReminderActivity.class);
        list.reminderList.performItemClick(null, 1, list.reminderList.getAdapter().getItemId(1));
        view = next(list, ViewReminderActivity.class);
        assertEquals("Call Ann", text(view, R.id.title));
        assertEquals("Not Set", text(view, R.id.alertvalue));
        click(view, R.id.edit);
        edit = next(view, EditReminderActivity.class);
        idle();
        // The type stays 2 though no time is set now, and the hidden picker is INVISIBLE rather
        // than GONE.
        assertEquals(2, edit.typeSpinner.getSelectedItemPosition());
        assertFalse(edit.alertCheckBox.isChecked());
        assertEquals(View.INVISIBLE, edit.datePicker.getVisibility());
        backToList(edit);

        // Delete it from the view screen.
        click(view, R.id.delete);
        // Confirming deletes the row and starts a list holding the other four reminders.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        list = next(view, ReminderActivity.class);
        assertEquals(4, list.reminderList.getAdapter().getCount());
        // Back on the view screen, a second delete finds the row gone and does not crash.
        click(view, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ReminderActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        backToList(view);
    }
}
