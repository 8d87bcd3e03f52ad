/*
 * Robolectric tests that open each device tool through a click on a freshly built MainActivity and
 * drive it with shadowed system services. These cover Wi-Fi and connectivity, location with a
 * stubbed Geocoder, linear acceleration for the step counter, a sticky battery broadcast,
 * telephony, the magnetometer, camera preview frames for the QR scanner, the stopwatch and pushed
 * messages. Screens that run their own timer threads are checked by sleeping in real time and then
 * idling the main looper, so whatever they posted lands before the asserts. Static step-counter
 * state, the premium singleton and the shadow Wi-Fi level outlive a test, so the @After hook
 * resets them.
 */
package com.ixnotra.smarttoolsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixnotra.smarttoolsapp.DeviceInfo.BatteryInfo;
import com.ixnotra.smarttoolsapp.DeviceInfo.DeviceInfoActivity;
import com.ixnotra.smarttoolsapp.DeviceInfo.MemoryInfo;
import com.ixnotra.smarttoolsapp.DeviceInfo.SimInfo;
import com.ixnotra.smarttoolsapp.DeviceInfo.SystemInfo;
import com.ixnotra.smarttoolsapp.fcm.FcmFireBaseMessagingService;
import com.ixnotra.smarttoolsapp.stepCounter.CounterServices;
import com.ixnotra.smarttoolsapp.stepCounter.StepCounterActivity;
import com.ixnotra.smarttoolsapp.stopwatch.StopwatchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.stepcounter.StepCounterState;
import app.ui.AdsInitializer;
import app.ui.PremiumManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceToolsTest {
    /**
     * Grants, sticky broadcasts and service shadows set on this application are what the opened
     * screens see.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // StepCounterState is static, so without this the step totals of one test would carry into
        // the next.
        StepCounterState.magnitudes.clear();
        StepCounterState.smoothedMagnitudes.clear();
        // The chained assignment zeroes stepTotal first, then signFlag, then level.
        StepCounterState.level = StepCounterState.signFlag = StepCounterState.stepTotal = 0;
        StepCounterState.sampleCount = 0;
        // Dropping the singleton undoes the premium flag set by the push test.
        PremiumManager.instance = null;
        // The shadow Wi-Fi level is static as well; this puts back the level the Wi-Fi test
        // changes.
        ShadowWifiManager.setSignalLevelInPercent(1f);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a screen's own timer thread tick, then runs what it posted to the UI thread. */
    private static void tick(long ms) throws InterruptedException {
        // The screen timers run on real threads, so only real time lets them fire; idle then runs
        // the UI updates they posted.
        Thread.sleep(ms);
        idle();
    }

    /** Opens a tool from its entry on the main screen. */
    private static <T extends Activity> T open(int entry, Class<T> cls) {
        // Every call builds a new main screen, so intents started by an earlier one don't get in
        // the way.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        return next(main, cls);
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the target class first, so a wrong entry fails on this assert and not on a later
        // cast.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The tool is built from the real Intent, so any extras the main screen put there reach
        // it.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** No ad network: the Facebook banner fails, the Google one in admain too, the house ad shows. */
    private static void assertFellBack(Activity a) {
        // facebookAds itself is not checked here; only the fallback views are.
        assertEquals(View.GONE, a.findViewById(R.id.admain).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.contrainer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ads).getVisibility());
    }

    /**
     * Depth-first search for a TextView whose text equals s exactly; a partial match does not
     * count.
     */
    private static boolean shows(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    @Test
    public void wifiShowsDetailsAndStrength() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        // 2437 MHz is channel (2437 - 2412) / 5 + 1 = 6, the value asserted below.
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setLinkSpeed(72);
        // Set before the screen opens; the screen reports this level as 49.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setDhcpInfo(dhcp);
        // A connected Wi-Fi network is what lets the screen fill in details instead of warning, as
        // wifiOffWarns shows without it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SignalsStrengthActivity a = open(R.id.btn_signalStrength, SignalsStrengthActivity.class);
        assertTrue(text(a, R.id.wifiName).contains("HomeNet"));
        assertEquals("2437 MHZ", text(a, R.id.frequency));
        assertEquals("6", text(a, R.id.channel));
        assertEquals("127.0.0.1", text(a, R.id.IPAddress));
        assertEquals("72", text(a, R.id.linkSpeed));
        // Lets the polling timer run once, so the strength field gets its first value.
        tick(100);
        assertEquals("49", text(a, R.id.strengthValue));
        a.recreate(); // rotated: the old screen stops polling
        idle();
        // A level the old instance would show differently if its timer were still running.
        ShadowWifiManager.setSignalLevelInPercent(0.9f);
        tick(600);
        assertEquals("49", text(a, R.id.strengthValue));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void wifiOffWarns() {
        SignalsStrengthActivity a = open(R.id.btn_signalStrength, SignalsStrengthActivity.class);
        assertTrue(shows(a.getWindow().getDecorView(), "Please check your WIFI connection"));
        // With no Wi-Fi the screen never creates its polling timer.
        assertNull(a.signalTimer);
    }

    /** Answers every lookup with one address named after the coordinates. */
    @Implements(Geocoder.class)
    public static class AddressBook {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address address = new Address(Locale.US);
            // The latitude goes into the address line, so the assert can tell which fix was looked
            // up.
            address.setAddressLine(0, lat + " Main St");
            address.setLocality("Springfield");
            address.setAdminArea("IL");
            address.setCountryName("USA");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = AddressBook.class)
    public void myLocationShowsAddressAndShares() {
        // Granted before the screen opens, so it starts with location access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyLocationActivity a = open(R.id.btn_myLocation, MyLocationActivity.class);
        assertFellBack(a);
        a.findViewById(R.id.share).performClick();
        assertNull(shadowOf(a).getNextStartedActivity()); // no fix yet: nothing to share
        // GPS is enabled before Find is tapped, matching the provider of the fixes sent below.
        shadowOf(a.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        a.findViewById(R.id.findLoc).performClick();
        assertEquals("Finding Location...", text(a, R.id.findLoc));
        // Two fixes are sent and the fields must show the second, so the screen keeps only the
        // latest and its address lookup used 12.5.
        for (double[] fix : new double[][]{{40.0, 8.0}, {12.5, -3.25}}) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(fix[0]);
            location.setLongitude(fix[1]);
            shadowOf(a.locationManager).simulateLocation(location);
            idle();
        }
        assertEquals("12.5", text(a, R.id.lat));
        assertEquals("-3.25", text(a, R.id.lon));
        assertEquals("12.5 Main St", text(a, R.id.address));
        assertEquals("Springfield", text(a, R.id.city));
        assertEquals("IL", text(a, R.id.state));
        assertEquals("USA", text(a, R.id.country));
        // The button label moves from finding to refresh once a fix has arrived.
        assertEquals("Refresh Location?", text(a, R.id.findLoc));
        a.findViewById(R.id.share).performClick();
        // Share starts a chooser; the message itself is the Intent wrapped in its EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My Location\nhttps://www.google.com/maps?q=12.5,-3.25", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Feeds vertical accelerations: a wave of the given height over 60 samples a step. */
    private static void walk(Sensor sensor, float height, int steps) {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // 30 + 60 * steps samples: each step is one 60-sample sine period plus a trailing half
        // period overall, so steps = 4 sends 270 events.
        for (int k = 0; k < 30 + 60 * steps; k++) {
            // At k = 15 z reaches +height and at k = 45 it reaches -height, so each period makes
            // one swing up and one down.
            float z = (float) (height * Math.sin(2 * Math.PI * k / 60));
            // The timestamp is just the sample index, one unit per event.
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(new float[]{0, 0, z}).setTimestamp(k).build());
        }
    }

    private Sensor addSensor(int type) {
        // Added before the screen or service opens, so its sensor lookup finds it.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    @Test
    public void stepCounterCountsInForegroundAndStopsFromNotification() throws Exception {
        Sensor accel = addSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        StepCounterActivity a = open(R.id.btn_stepCounter, StepCounterActivity.class);
        assertFellBack(a);
        a.startButton.performClick();
        assertEquals("STOP", a.startButton.getText().toString());
        // The click only records the service start; Robolectric doesn't run services on its own,
        // so the test builds CounterServices from the recorded Intent, with startCommand(0, 1)
        // meaning no flags and start id 1.
        ServiceController<CounterServices> sc =
                Robolectric.buildService(CounterServices.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1);
        CounterServices service = sc.get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("Stop", n.actions[0].title.toString());
        // Four periods of height 3 make four steps, counted straight into the static state.
        walk(accel, 3, 4);
        assertEquals(4, StepCounterState.stepTotal);
        // Waits over a second for the screen's own refresh timer before the steps view is read.
        tick(1100);
        assertEquals("4", text(a, R.id.steps));
        a.recreate(); // the screen left stops refreshing
        idle();
        // This fifth step reaches stepTotal but not the old screen's text.
        walk(accel, 3, 1);
        tick(1100);
        assertEquals("4", text(a, R.id.steps));
        // Delivers the Stop action's saved Intent as a second start command, as tapping it in the
        // notification would.
        sc.withIntent(shadowOf(n.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // On Stop the service also unregisters its accelerometer listener.
        assertFalse(shadowOf(service.sensorManager).hasListener(service.sensorListener));
        // Restart on the screen zeroes the shared total.
        a.restartButton.performClick();
        assertEquals(0, StepCounterState.stepTotal);
    }

    @Test
    public void stepCounterScreenStopEndsCountingAndStartCountsAgain() throws Exception {
        Sensor accel = addSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        StepCounterActivity a = open(R.id.btn_stepCounter, StepCounterActivity.class);
        a.startButton.performClick();
        ServiceController<CounterServices> sc =
                Robolectric.buildService(CounterServices.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1);
        walk(accel, 3, 5);
        // A second click while running stops the service.
        a.startButton.performClick();
        assertEquals(CounterServices.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
        sc.destroy();
        // join waits at most 1000 ms; the assert below then checks that the thread really ended.
        sc.get().looper.getThread().join(1000); // the service's own thread ends with it
        assertFalse(sc.get().looper.getThread().isAlive());
        walk(accel, 3, 7);
        // The seven steps sent after the service stopped are not counted, so the total stays 5.
        assertEquals(5, StepCounterState.stepTotal);
        a.startButton.performClick();
        Robolectric.buildService(CounterServices.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1);
        walk(accel, 3, 2);
        // A new service counts on from 5 instead of restarting at 0: 5 + 2 = 7.
        assertEquals(7, StepCounterState.stepTotal);
    }

    @Test
    public void stepDetectorCountsOneStepPerSwingOnly() {
        Sensor accel = addSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        // Started directly with the "detect" action, without the screen.
        CounterServices service = Robolectric.buildService(CounterServices.class,
                new Intent().setAction("detect")).create().startCommand(0, 1).get();
        walk(accel, 0.8f, 3); // jitter stays under the step level
        assertEquals(0, StepCounterState.stepTotal);
        // Height 2.5 counts one step per period, so five periods give 5.
        walk(accel, 2.5f, 5);
        assertEquals(5, StepCounterState.stepTotal);
        walk(accel, 6, 3); // jolts above the threshold are no steps
        assertEquals(5, StepCounterState.stepTotal);
        // The service is still listening after all three waves.
        assertTrue(shadowOf(service.sensorManager).hasListener(service.sensorListener));
    }

    @Test
    public void deviceInfoShowsBatterySystemMemoryAndSim() {
        // Sticky, so the battery screen reads it at once: level 45 of scale 100 shows "45 %", a
        // temperature of 312 tenths of a degree shows 31.2 °C, and 4200 mV shows 4.2 volts.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        // Granted ahead, so SimInfo can read the operator at once;
        // simInfoFillsOnceThePhoneStateIsGranted covers the other path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Loopback Mobile");
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // LTE is reported as the "4G" network class below.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        DeviceInfoActivity menu = open(R.id.btn_deviceInfo, DeviceInfoActivity.class);
        assertFellBack(menu);

        // Each detail screen starts from the same menu, which stays alive between them.
        menu.findViewById(R.id.battery).performClick();
        BatteryInfo battery = next(menu, BatteryInfo.class);
        assertFellBack(battery);
        assertEquals("true", text(battery, R.id.charging));
        assertEquals("45 %", text(battery, R.id.percent));
        assertEquals("Good", text(battery, R.id.health));
        assertEquals("31.2 \u00b0C", text(battery, R.id.temp));
        assertEquals("4.2 volts", text(battery, R.id.voltage));
        assertEquals("Li-ion", text(battery, R.id.technology));

        menu.findViewById(R.id.systemInfo).performClick();
        SystemInfo system = next(menu, SystemInfo.class);
        // Compares with Robolectric's own Build values rather than fixed strings.
        assertEquals(Build.MODEL, text(system, R.id.model));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), text(system, R.id.sdkVersion));

        menu.findViewById(R.id.memoryInfo).performClick();
        MemoryInfo memory = next(menu, MemoryInfo.class);
        // Only the unit is checked; the numbers come from the environment.
        assertTrue(text(memory, R.id.ram).endsWith(" GB"));
        assertTrue(text(memory, R.id.totalInternal).endsWith(" GB"));

        menu.findViewById(R.id.simInfo).performClick();
        SimInfo sim = next(menu, SimInfo.class);
        assertEquals("Loopback Mobile", text(sim, R.id.operator));
        assertEquals("GSM", text(sim, R.id.phoneType));
        assertEquals("4G", text(sim, R.id.networkClass));
    }

    /** As Android 10 and later: an ordinary app may not read the device, subscriber or SIM ids (nor,
     *  from 11, the number). */
    @Implements(TelephonyManager.class)
    public static class IdsRefused extends org.robolectric.shadows.ShadowTelephonyManager {
        @Implementation protected String getDeviceId() { throw new SecurityException(); }
        @Implementation protected String getSubscriberId() { throw new SecurityException(); }
        @Implementation protected String getSimSerialNumber() { throw new SecurityException(); }
        @Implementation protected String getLine1Number() { throw new SecurityException(); }
    }

    @Test
    @Config(shadows = IdsRefused.class)
    public void simInfoFillsOnceThePhoneStateIsGranted() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Loopback Mobile");
        DeviceInfoActivity menu = open(R.id.btn_deviceInfo, DeviceInfoActivity.class);
        menu.findViewById(R.id.simInfo).performClick();
        // READ_PHONE_STATE is not granted, so the screen first shows "-" and asks for it.
        var sim = Robolectric.buildActivity(SimInfo.class, shadowOf(menu).getNextStartedActivity()).setup();
        assertEquals("-", text(sim.get(), R.id.operator));
        var asked = shadowOf(sim.get()).getLastRequestedPermission();
        // The test grants exactly what the screen asked for, then replays the result with 0,
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        sim.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        idle();
        assertEquals("Loopback Mobile", text(sim.get(), R.id.operator));
        // getDeviceId throws here, and the screen leaves the IMEI field empty instead of failing.
        assertEquals("", text(sim.get(), R.id.imei));
    }

    @Test
    public void emfDetectorShowsFieldFromMagnetometer() {
        Sensor magnet = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        EmfDetetorActivity a = open(R.id.btn_emfDetector, EmfDetetorActivity.class);
        assertFellBack(a);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both readings along x are sent before anything is read, so the texts reflect the screen
        // after the second one.
        for (float x : new float[]{10f, 49.6f}) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnet)
                    .setValues(new float[]{x, 0, 0}).build());
        }
        assertEquals("14927.0 v/m", text(a, R.id.emf));
        assertEquals("40.0", text(a, R.id.ampere));
        assertEquals("0.5", text(a, R.id.guass));
    }

    @Test
    public void emfDetectorWithoutSensorSaysSo() {
        // No magnetometer is added here, so the screen has none to listen to.
        EmfDetetorActivity a = open(R.id.btn_emfDetector, EmfDetetorActivity.class);
        assertEquals("Sorry, sensor not available for this device.", text(a, R.id.emf));
    }

    /** A 640x480 NV21 preview frame (the camera shadow's size) holding a QR code, or blank. */
    private static byte[] frame(String code) throws Exception {
        // NV21 holds a full luma plane plus half as much chroma: 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Every byte starts at one value, and the dark modules of the code get another below.
        Arrays.fill(nv21, (byte) 0xEB);
        if (code != null) {
            BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    // The 300 x 300 code is drawn only in the luma plane, offset by (640 - 300) /
                    // 2 = 170 and (480 - 300) / 2 = 90, which centres it.
                    if (m.get(x, y)) nv21[(y + 90) * 640 + x + 170] = 0x10;
                }
            }
        }
        return nv21;
    }

    @Test
    public void qrScannerShowsResultWithCopySearchAndCancel() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QrActivity a = open(R.id.btn_qrScanner, QrActivity.class);
        // The camera is reached through the scanner's own fields, so frames go to the exact
        // instance it opened.
        Camera camera = a.codeScanner.decoderWrapper.camera;
        assertTrue(shadowOf(camera).isPreviewing());

        shadowOf(camera).invokePreviewCallback(frame("loopback qr one"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("loopback qr one", shadowOf(dialog).getMessage().toString());
        // Decoding shows the text in a dialog and halts the preview until a button is pressed.
        assertFalse(shadowOf(camera).isPreviewing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // Copy
        idle();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("loopback qr one", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy to Clipboard", ShadowToast.getTextOfLatestToast());
        // The preview is running again after Copy.
        assertTrue(shadowOf(camera).isPreviewing());

        shadowOf(camera).invokePreviewCallback(frame(null)); // nothing to read: no dialog
        // Reference equality: no new dialog was created for the blank frame.
        assertTrue(dialog == ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(camera).invokePreviewCallback(frame("https://127.0.0.1/two"));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Go starts a web search whose query extra is the decoded text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Go
        idle();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("https://127.0.0.1/two", search.getStringExtra("query"));

        a.findViewById(R.id.scanner_view).performClick(); // a tap scans again
        shadowOf(camera).invokePreviewCallback(frame("three"));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Cancel
        idle();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and also resumes the preview.
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void qrScannerReadsCodesOnceCameraIsGrantedAtFirstLaunch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_qrScanner).performClick();
        ActivityController<QrActivity> screen =
                Robolectric.buildActivity(QrActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Without the camera grant the screen asks for it during setup, and the test reads which
        // permissions it asked for.
        String[] camera = shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions;
        screen.pause(); // the permission dialog is in front
        shadowOf(app).grantPermissions(camera);
        // Request code 1 and result 0, PERMISSION_GRANTED, as the system dialog would answer.
        screen.get().onRequestPermissionsResult(1, camera, new int[]{0});
        // The screen is resumed after the grant, as happens when the dialog closes.
        screen.resume();
        idle();
        shadowOf(screen.get().codeScanner.decoderWrapper.camera).invokePreviewCallback(frame("first launch"));
        assertEquals("first launch", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void stopwatchStartsLapsStopsAndRestarts() throws Exception {
        StopwatchActivity a = open(R.id.btn_stopwatch, StopwatchActivity.class);
        assertFellBack(a);
        a.startButton.performClick();
        assertEquals("Stop", a.startButton.getText().toString());
        tick(100);
        // After 100 ms of real time the stopwatch's own thread has counted some ticks.
        assertTrue(a.elapsedTicks > 0);
        assertEquals(AdsInitializer.formatTime(a.elapsedTicks), text(a, R.id.stopwatch_view));
        a.lapButton.performClick();
        tick(50);
        a.lapButton.performClick();
        // Two laps give four children and child 2 starts with "Lap 2: ", so each lap adds two
        // views, oldest first with its text first.
        assertEquals(4, a.lapContainer.getChildCount());
        assertTrue(((TextView) a.lapContainer.getChildAt(2)).getText().toString().startsWith("Lap 2: "));
        a.startButton.performClick();
        assertEquals("Start", a.startButton.getText().toString());
        // Once stopped, the lap button turns into Restart.
        assertEquals("Restart", a.lapButton.getText().toString());
        a.lapButton.performClick();
        assertEquals(0, a.elapsedTicks);
        assertEquals(AdsInitializer.formatTime(0), text(a, R.id.stopwatch_view));
        assertEquals(0, a.lapContainer.getChildCount());
        // Restart zeroes the ticks, clears the laps and disables the lap button until the next
        // start.
        assertFalse(a.lapButton.isEnabled());
        a.startButton.performClick();
        a.recreate(); // closed while running: its timer ends with it
        idle();
        int ticks = a.elapsedTicks;
        tick(50);
        // No ticks were added in the 50 ms after the recreate.
        assertEquals(ticks, a.elapsedTicks);
    }

    private Intent push(String title, String icon) {
        // Carries a title, descriptions, a feature image, an app link and a message id as data
        // extras.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", title)
                .putExtra("short_desc", "Try it").putExtra("long_desc", "").putExtra("feature", "file:///no/feature.png")
                .putExtra("app_url", "https://play.google.com/store/apps/details?id=com.example.promo")
                .putExtra("google.message_id", "0:1");
        // A null icon leaves the key out entirely, and the count assert below shows that nothing
        // is posted for such a message.
        return icon == null ? intent : intent.putExtra("icon", icon);
    }

    private int deliver(Intent message) {
        // Runs the messaging service on the Intent, then idles for anything it posted to the main
        // looper.
        Robolectric.buildService(FcmFireBaseMessagingService.class, message).create().startCommand(0, 1);
        idle();
        // Returns the total number of notifications so far, so the counts rise across calls: 1,
        // then 2.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void pushedPromotionShowsNotificationUnlessPremium() {
        assertEquals(1, deliver(push("Sale", "file:///no/icon.png")));
        assertEquals(2, deliver(push("Other sale", "file:///no/icon.png")));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification uses the app's custom layout.
        assertEquals(R.layout.app_notification, n.contentView.getLayoutId());
        assertEquals(2, deliver(push("No icon", null))); // a field missing: nothing shown
        PremiumManager.instance = new PremiumManager(app);
        // commit writes the flag synchronously, before the next delivery.
        PremiumManager.instance.prefs.edit().putBoolean("is_premium", true).commit();
        // With premium set the count stays 2, so no notification was posted.
        assertEquals(2, deliver(push("Sale", "file:///no/icon.png")));
    }
}
