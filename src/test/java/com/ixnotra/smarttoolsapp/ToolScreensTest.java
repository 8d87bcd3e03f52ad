/*
 * Every input reaches the screens through Robolectric shadows. Sensor events go to whatever
 * listeners a screen registered, battery readings arrive as sticky broadcasts, and locations are
 * simulated on the GPS provider. Touches are dispatched straight to the ruler's image. Each test
 * opens its screen with open, which also checks that the main entry leads there. Tests that check
 * teardown keep the controller to run pause, stop and destroy, then check that listeners and
 * receivers are gone. Sensors are added before a screen opens so they exist when it registers.
 */
package com.ixnotra.smarttoolsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/** The tools of the existing screens, each opened from its entry on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowSensorManager sensors =
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    /**
     * Saved so that restoreZone can put back the default zone that
     * dayCounterGivesSpanBetweenTwoDates changes, leaving later tests in the same JVM unaffected.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Clicks the main screen's entry, checks which screen it starts, and builds that screen. */
    private <T extends Activity> ActivityController<T> open(int entry, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Returns the controller, not the activity, so a test can take the screen through pause,
        // stop and destroy.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Builds the screen that the given activity started last. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Sensor addSensor(int type) {
        // The sensor manager shadow lists only sensors added this way; without one, the screen
        // finds no sensor of that type.
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values) {
        // Reaches every listener registered for the sensor. The values fill the event's values
        // array in order, and the timestamp is fixed at 1.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setTimestamp(1).build());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int color(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the handlers and dialog callbacks the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void randomNumberStaysWithinOneToN() {
        RandomNumActivity screen = open(R.id.btn_randomDigit, RandomNumActivity.class).get();
        EditText field = screen.findViewById(R.id.expectedNum);
        // The field accepts digits only.
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
        click(screen, R.id.generateBtn);
        assertEquals("Please Add a Value", ShadowToast.getTextOfLatestToast());
        // With nothing entered, the result keeps its dash.
        assertEquals("-", text(screen, R.id.mNumber));

        field.setText("6");
        Set<Integer> seen = new HashSet<>();
        // 200 draws from 1 to 6 must hit every value and no other. The chance of missing any value
        // is about 6 × (5/6)^200, below 1e-15, so the check is stable.
        for (int i = 0; i < 200; i++) {
            click(screen, R.id.generateBtn);
            seen.add(Integer.parseInt(text(screen, R.id.mNumber)));
        }
        assertEquals(Set.of(1, 2, 3, 4, 5, 6), seen);

        // Resetting makes the toast read next come from this click alone.
        ShadowToast.reset();
        // 0 is met like an empty field.
        field.setText("0");
        click(screen, R.id.generateBtn);
        assertEquals("Please Add a Value", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // 99999999999 does not fit an int, whose largest value is 2147483647, and it gets the same
        // toast.
        field.setText("99999999999");
        click(screen, R.id.generateBtn);
        assertEquals("Please Add a Value", ShadowToast.getTextOfLatestToast());
    }

    /** Presses the dialog's positive button; its handler runs through the main looper. */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        click(screen, field);
        // The field opens a DatePickerDialog, whose month counts from 0, so 2 is March.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        confirm(dialog);
    }

    @Test
    public void dayCounterGivesSpanBetweenTwoDates() {
        // UTC first, so no offset or daylight change enters the first span.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DayCounterActivity screen = open(R.id.btn_dayCounter, DayCounterActivity.class).get();
        pickDate(screen, R.id.dateText, 2023, 2, 5);
        pickDate(screen, R.id.endDateText, 2024, 2, 1);
        // The day is unpadded, and the month is padded and counted from 1.
        assertEquals("5/03/2023", text(screen, R.id.dateText));
        assertEquals("1/03/2024", text(screen, R.id.endDateText));
        click(screen, R.id.calculate);
        // 362 days: years of 365 days, months and days read from the span as a date after 1970.
        assertEquals("0", text(screen, R.id.years));
        // Read that way, 362 days from 1 January 1970 lands on 29 December, that is 11 months and
        // 28 days past the start.
        assertEquals("11", text(screen, R.id.months));
        assertEquals("28", text(screen, R.id.days));
        // 5 March 2023 to 1 March 2024 spans 29 February 2024: 366 days to 5 March, less 4, gives
        // 362. That is 8688 hours, 521280 minutes and 31276800 seconds, by 24, 60 and 60.
        assertEquals("362", text(screen, R.id.totalDays));
        assertEquals("8688", text(screen, R.id.hours));
        assertEquals("521280", text(screen, R.id.minutes));
        assertEquals("31276800", text(screen, R.id.seconds));

        // West of UTC and picked in reverse order: 1 Jan 2021 to 1 Jan 2024 is three whole years.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Honolulu"));
        pickDate(screen, R.id.dateText, 2024, 0, 1);
        pickDate(screen, R.id.endDateText, 2021, 0, 1);
        click(screen, R.id.calculate);
        // No 29 February lies between the two dates, so 1095 days are exactly three 365-day years
        // with nothing left over.
        assertEquals("3", text(screen, R.id.years));
        assertEquals("0", text(screen, R.id.months));
        assertEquals("0", text(screen, R.id.days));
        assertEquals("1095", text(screen, R.id.totalDays));

        // Across the spring daylight-saving change: March 2024 has 31 whole days.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        pickDate(screen, R.id.dateText, 2024, 2, 1);
        pickDate(screen, R.id.endDateText, 2024, 3, 1);
        click(screen, R.id.calculate);
        // The 23-hour day costs no hour: 31 days give 744 hours, 31 × 24.
        assertEquals("31", text(screen, R.id.totalDays));
        assertEquals("744", text(screen, R.id.hours));
    }

    @Test
    public void compassFollowsOrientationSamples() {
        Sensor orientation = addSensor(Sensor.TYPE_ORIENTATION);
        ActivityController<CompassActivity> controller = open(R.id.btn_compass, CompassActivity.class);
        CompassActivity screen = controller.get();
        // values[0] of an orientation event is the azimuth. 44.4 shows as a whole 44.0, named
        // NorthEast.
        send(orientation, 44.4f, 0, 0);
        assertEquals("NorthEast 44.0 °", text(screen, R.id.tvHeading));
        send(orientation, 90f, 0, 0);
        assertEquals("East 90.0 °", text(screen, R.id.tvHeading));
        send(orientation, 200.2f, 0, 0);
        assertEquals("South 200.0 °", text(screen, R.id.tvHeading));
        // The dial's angle is the negative of the heading, so it turns against the phone.
        assertEquals(-200f, screen.currentAngle, 0f);
        assertNotNull(screen.findViewById(R.id.imageViewCompass).getAnimation());

        controller.pause();
        // The screen itself is the listener, and pause removes it.
        assertFalse(sensors.hasListener(screen));
    }

    private void battery(int tenths) {
        // Sticky, so a receiver registered later still gets the last reading at once. The
        // temperature extra is in tenths of a degree Celsius.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roomTemperatureKeepsMinAndMax() {
        battery(345);
        RoomTempActivity screen = open(R.id.btn_roomTemp, RoomTempActivity.class).get();
        // 345 tenths is a battery at 34.5 °C, shown as 29 °C. In Fahrenheit, 29 × 9/5 + 32 = 84.2,
        // shown as 84.
        assertEquals("29 °C / 84 °F", text(screen, R.id.temp));
        battery(405);
        battery(245);
        // After 40.5 °C and then 24.5 °C, the screen shows the latest reading with the highest
        // (35) and lowest (19) so far.
        assertEquals("19 °C / 66 °F", text(screen, R.id.temp));
        assertEquals("19 °C / 66 °F", text(screen, R.id.minTemp));
        assertEquals("35 °C / 95 °F", text(screen, R.id.maxTemp));

        // A new start reads the stored extremes.
        battery(305);
        RoomTempActivity again = open(R.id.btn_roomTemp, RoomTempActivity.class).get();
        // The current reading comes from the new sticky broadcast, while min and max carry over
        // from the earlier screen.
        assertEquals("25 °C / 77 °F", text(again, R.id.temp));
        assertEquals("19 °C / 66 °F", text(again, R.id.minTemp));
        assertEquals("35 °C / 95 °F", text(again, R.id.maxTemp));
        click(again, R.id.onBack);
        assertTrue(again.isFinishing());

        ActivityController<RoomTempActivity> left = open(R.id.btn_roomTemp, RoomTempActivity.class);
        // Destroy unregisters the battery receiver.
        left.pause().stop().destroy();
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED))
                .contains(left.get().tempReceiver));
    }

    /** Adds a note from the list and returns the list the editor opens afterwards. */
    private static NoteActivity addNote(NoteActivity notes, String note) {
        click(notes, R.id.addNotes);
        NewNotesActivity editor = next(notes, NewNotesActivity.class);
        ((EditText) editor.findViewById(R.id.typeNote)).setText(note);
        click(editor, R.id.save);
        // Saving starts a new list, which addNote returns so the next call works on the current
        // screen.
        return next(editor, NoteActivity.class);
    }

    private static String row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // Builds the row through the adapter to read its text, without depending on the list
        // having laid out children.
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.mNotes)).getText().toString();
    }

    @Test
    public void notesAreListedAddedEditedAndDeleted() {
        NoteActivity notes = open(R.id.btn_notes, NoteActivity.class).get();
        // The empty-list hint shows until a note exists.
        assertEquals(View.VISIBLE, notes.findViewById(R.id.note).getVisibility());
        notes = addNote(addNote(notes, "Milk"), "Bread");
        ListView list = notes.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Newest first: Bread, added last, is at position 0.
        assertEquals("Bread", row(list, 0));
        assertEquals("Milk", row(list, 1));
        assertEquals(View.GONE, notes.findViewById(R.id.note).getVisibility());

        // Clicking a row opens the editor filled with that note; saving changes the note in place
        // rather than adding one.
        list.performItemClick(null, 1, 1);
        NewNotesActivity editor = next(notes, NewNotesActivity.class);
        EditText field = editor.findViewById(R.id.typeNote);
        assertEquals("Milk", field.getText().toString());
        field.setText("Oat milk");
        click(editor, R.id.save);
        notes = next(editor, NoteActivity.class);
        list = notes.findViewById(R.id.list);
        assertEquals("Oat milk", row(list, 1));

        // Position 0 is Bread, so Oat milk is what remains after the delete.
        list.performItemClick(null, 0, 0);
        editor = next(notes, NewNotesActivity.class);
        click(editor, R.id.delete);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        list = next(editor, NoteActivity.class).findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Oat milk", row(list, 0));
    }

    private static void touch(View view, int action, float y) {
        // The event goes straight to the view, so its coordinates are read in the view's own
        // frame.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    private static float inches(RulerActivity screen) {
        return Float.parseFloat(text(screen, R.id.rulerValue).replace(" inch", ""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rulerReadsTheInchOfTheTouchedTick() {
        // Running at two densities shows that ticks are spaced by physical inches, not by pixels.
        for (String density : new String[]{"mdpi", "xxhdpi"}) {
            // The leading + adds the density to the current qualifiers instead of replacing them.
            RuntimeEnvironment.setQualifiers("+" + density);
            RulerActivity screen = open(R.id.btn_ruler, RulerActivity.class).get();
            View root = screen.getWindow().getDecorView();
            Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Real pixels come only from the native graphics mode set on this test.
            root.draw(new Canvas(shown));
            // the ticks at the screen's left edge from the bottom up, each a band of grey rows
            List<Float> ticks = new ArrayList<>();
            for (int y = shown.getHeight() - 1, bottom = -1; y >= 0; y--) {
                boolean grey = shown.getPixel(2, y) == Color.GRAY;
                if (grey && bottom < 0) bottom = y;
                if (!grey && bottom >= 0) {
                    // The band's rows run from y + 1 to bottom, so its centre line is (y + 1 +
                    // bottom + 1) / 2: rows 100 to 102 give 101.5.
                    ticks.add((y + 1 + bottom + 1) / 2f);
                    bottom = -1;
                }
            }
            ImageView surface = screen.findViewById(R.id.imageView);
            int[] at = new int[2];
            surface.getLocationInWindow(at);
            // the tick labelled 0 is the lowest, the one labelled 1 the 17th; a reading within half
            // a sixteenth names the touched tick
            touch(surface, MotionEvent.ACTION_DOWN, ticks.get(0) - at[1]);
            assertEquals(density, 0f, inches(screen), 1 / 32f);
            touch(surface, MotionEvent.ACTION_MOVE, ticks.get(16) - at[1]);
            assertEquals(density, 1f, inches(screen), 1 / 32f);
            touch(surface, MotionEvent.ACTION_UP, ticks.get(0) - at[1]);
            // Lifting keeps the last reading, so it stays at 1 even though the lift is over tick
            // 0.
            assertEquals(density, 1f, inches(screen), 1 / 32f);
        }
    }

    @Test
    public void pendulumTurnsNeedleAndColoursAngle() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        PendulumActivity screen = open(R.id.btn_pendulumBob, PendulumActivity.class).get();
        // Values are x, y and z in m/s²; with z held at 9.8, only x tips the pendulum.
        send(accelerometer, 0.3f, 0, 9.8f);
        assertEquals("2.7°", text(screen, R.id.value));
        // 2.7° shows green, 18° orange and 36° red.
        assertEquals(Color.parseColor("#8BC34A"), color(screen, R.id.value));
        send(accelerometer, 2f, 0, 9.8f);
        assertEquals("18.0°", text(screen, R.id.value));
        assertEquals(Color.parseColor("#FF9800"), color(screen, R.id.value));
        // lastAngle holds half the shown angle: 18° gives 9.
        assertEquals(9f, screen.lastAngle, 0f);
        send(accelerometer, 4f, 0, 9.8f);
        assertEquals("36.0°", text(screen, R.id.value));
        assertEquals(Color.parseColor("#F44336"), color(screen, R.id.value));
        send(accelerometer, -2f, 0, 9.8f);
        // A negative angle wraps into 0 to 360: half of -18° is -9, stored as 351.
        assertEquals(351f, screen.lastAngle, 0f);
        assertEquals("-18.0°", text(screen, R.id.value));
        assertEquals(Color.parseColor("#FF9800"), color(screen, R.id.value));
        assertNotNull(screen.findViewById(R.id.sldpnt).getAnimation());
    }

    @Test
    public void bubbleLevelShowsTiltOnBothAxes() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        NewLevelerActivity screen = open(R.id.btn_level, NewLevelerActivity.class).get();
        send(accelerometer, 0.2f, -0.1f, 9.8f);
        // X follows the x axis and Y the y axis, both signed.
        assertEquals("X=1.8° , Y=-0.9°", text(screen, R.id.value));
        assertEquals(Color.parseColor("#8BC34A"), color(screen, R.id.value));
        send(accelerometer, 2.46f, -1f, 9.8f);
        assertEquals("X=22.5° , Y=-9.0°", text(screen, R.id.value));
        assertEquals(Color.parseColor("#FF9800"), color(screen, R.id.value));
        // A tilt on Y alone is enough to turn the reading red.
        send(accelerometer, 0f, 4f, 9.8f);
        assertEquals("X=0.0° , Y=36.0°", text(screen, R.id.value));
        assertEquals(Color.parseColor("#F44336"), color(screen, R.id.value));
        for (int id : new int[]{R.id.bub, R.id.bub2, R.id.bub3}) {
            assertNotNull(screen.findViewById(id).getAnimation());
        }
    }

    @Test
    public void lightMeterShowsLuxAndFootCandles() {
        Sensor light = addSensor(Sensor.TYPE_LIGHT);
        ActivityController<LightDetectorActivity> controller = open(R.id.btn_lightMeter, LightDetectorActivity.class);
        LightDetectorActivity screen = controller.get();
        // One foot-candle is 10.764 lux. 540 lux is 50.2 FC, shown as 50, and 1000 lux is 92.9 FC,
        // shown as 93, rounded to the nearest.
        send(light, 540f);
        assertEquals("540.0 Lux", text(screen, R.id.mValueLux));
        assertEquals("50 FC", text(screen, R.id.mValueFC));
        send(light, 1000f);
        assertEquals("1000.0 Lux", text(screen, R.id.mValueLux));
        assertEquals("93 FC", text(screen, R.id.mValueFC));

        controller.pause().stop().destroy();
        // The screen's lightListener field is what destroy unregisters.
        assertFalse(sensors.hasListener(screen.lightListener));
    }

    @Test
    public void lightMeterWithoutSensorWarns() {
        open(R.id.btn_lightMeter, LightDetectorActivity.class);
        // No light sensor was added in this test.
        assertEquals("Sensor.TYPE_LIGHT NOT Available", ShadowToast.getTextOfLatestToast());
    }

    private Location fix(double altitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setAltitude(altitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void altitudeFollowsLocationFixes() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Both location permissions are granted before opening, so the screen has nothing to
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<AltitudeActivity> controller = open(R.id.btn_altitude, AltitudeActivity.class);
        AltitudeActivity screen = controller.get();
        click(screen, R.id.findAlt);
        // The button shows the wait message until a location arrives.
        assertEquals("Waiting for Location...", text(screen, R.id.findAlt));
        shadowOf(manager).simulateLocation(fix(100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100 m", text(screen, R.id.valueMeter));
        // 100 m × 3.28084 = 328.08 ft, shown as 328.
        assertEquals("328 ft", text(screen, R.id.valueFeet));
        assertEquals("Refresh Altitude?", text(screen, R.id.findAlt));
        shadowOf(manager).simulateLocation(fix(-2.9));
        shadowOf(Looper.getMainLooper()).idle();
        // Both cut toward zero, and feet come from the unrounded metres: -2.9 m shows as -2, and
        // -2.9 × 3.28084 = -9.5 ft shows as -9.
        assertEquals("-2 m", text(screen, R.id.valueMeter));
        assertEquals("-9 ft", text(screen, R.id.valueFeet));

        click(screen, R.id.findAlt);
        // Asking again keeps a single location listener rather than adding another.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void altitudeWithoutPermissionOrGps() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AltitudeActivity screen = open(R.id.btn_altitude, AltitudeActivity.class).get();
        // Without granted permissions the screen asks at start, and the second name it requests is
        // fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[1]);
        // Discards any start queued before the dialog, so the next read is the one the positive
        // button makes.
        shadowOf(screen).getNextStartedActivity();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        // With GPS off, confirming the dialog opens the location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        click(screen, R.id.findAlt);
        assertEquals("Location Permission denied!", ShadowToast.getTextOfLatestToast());
        // No location arrived, so the altitude stays at 0 m.
        assertEquals("0 m", text(screen, R.id.valueMeter));
    }

    @Test
    public void infoDialogsShowTheirTextAndClose() {
        // Each row pairs a main entry with the info image and text its screen should show; screens
        // below lists the matching classes in the same order.
        int[][] cases = {
                {R.id.btn_compass, R.drawable.compass_info, R.string.compass_info},
                {R.id.btn_lightMeter, R.drawable.light_info, R.string.light_info},
                {R.id.btn_ruler, R.drawable.ruler_info, R.string.ruler_info},
                {R.id.btn_roomTemp, R.drawable.temp_info, R.string.temp_info},
                {R.id.btn_level, R.drawable.leveler_info, R.string.leveler_info}};
        Class<?>[] screens = {CompassActivity.class, LightDetectorActivity.class, RulerActivity.class,
                RoomTempActivity.class, NewLevelerActivity.class};
        for (int i = 0; i < cases.length; i++) {
            // The cast is unchecked because screens mixes Activity subclasses.
            @SuppressWarnings("unchecked")
            Activity screen = open(cases[i][0], (Class<Activity>) screens[i]).get();
            click(screen, R.id.info);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ImageView image = dialog.findViewById(R.id.img_info);
            // The drawable's shadow keeps the resource it was loaded from.
            assertEquals(cases[i][1], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(app.getString(cases[i][2]),
                    ((TextView) dialog.findViewById(R.id.txt_info)).getText().toString());
            dialog.findViewById(R.id.gotIt).performClick();
            // The gotIt button closes the dialog.
            assertFalse(dialog.isShowing());
        }
    }
}
