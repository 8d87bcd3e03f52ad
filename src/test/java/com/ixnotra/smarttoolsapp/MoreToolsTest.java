/*
 * Opens five tools from the main screen and drives each through Robolectric shadows: a shadow
 * camera for the torch and magnifier, shadow text-to-speech, a recognizer result for speech to
 * text, and simulated location fixes for the speedometer. open() goes through the real main-screen
 * button, so every test also checks that entry's navigation. Permissions are granted with grant()
 * before the tool opens, because the activities read them during setup. Camera info added with
 * ShadowCamera is static and is cleared after each test.
 */
package com.ixnotra.smarttoolsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;

import com.ixnotra.smarttoolsapp.Magnifier.MagnifierActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Torch, text to speech, speech to text, speedometer and magnifier, each opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreToolsTest {

    @After
    public void tearDown() {
        // Registered camera info is static; clearing it keeps one test's cameras out of the next.
        ShadowCamera.clearCameraInfo();
    }

    /**
     * Fails if the button starts a different activity; returns the controller so a test can drive
     * pause, stop and destroy later.
     */
    private static <T extends Activity> ActivityController<T> open(int entry, Class<T> cls) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume with the intent main produced.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void grant(String... permissions) {
        // Grants are application-wide and must come before open() so the tool sees them at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void torchTurnsOnAndOffAndReleasesCameraOnLeaving() throws Exception {
        ActivityController<TorchActivity> controller = open(R.id.btn_torch, TorchActivity.class);
        TorchActivity torch = controller.get();
        // Each click flips the flash mode: torch, off, then torch again.
        torch.torchSwitch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.camera.getParameters().getFlashMode());
        torch.torchSwitch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch.camera.getParameters().getFlashMode());
        torch.torchSwitch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.camera.getParameters().getFlashMode());

        // Keeps the camera reference before destroying, so its shadow can still be checked
        // afterwards.
        Camera camera = torch.camera;
        controller.pause().stop().destroy();
        // Release is polled for up to 200 × 10 ms, so it may complete after destroy returns.
        for (int i = 0; i < 200 && !shadowOf(camera).isReleased(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void textToSpeechSpeaksTypedTextsAndWarnsOnEmptyField() {
        TextSpeechActivity activity = open(R.id.btn_textToSpeech, TextSpeechActivity.class).get();
        ShadowTextToSpeech tts = shadowOf(activity.textToSpeech);
        // The test calls the init listener itself to mark the engine ready before any speaking.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        // Whitespace-only input counts as empty: a toast, and nothing is spoken.
        activity.textInput.setText("  ");
        activity.speakButton.performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertNull(tts.getLastSpokenText());

        activity.textInput.setText("Good morning");
        activity.speakButton.performClick();
        activity.textInput.setText("See you later");
        activity.speakButton.performClick();
        // Both texts are spoken, in the order they were typed.
        assertEquals(Arrays.asList("Good morning", "See you later"), tts.getSpokenTextList());
    }

    @Test
    public void textToSpeechWithoutEngineWarns() {
        TextSpeechActivity activity = open(R.id.btn_textToSpeech, TextSpeechActivity.class).get();
        // An init error leads to a warning toast.
        shadowOf(activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals("Text to speech is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speechToTextShowsTheRecognizersBestMatch() {
        SpeechTextActivity activity = open(R.id.btn_speechToText, SpeechTextActivity.class).get();
        activity.listenButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Listening starts a speech recognizer intent for a result.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());

        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("turn left at the bridge", "turn loft at the bridge")));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        // Only the first, best-ranked match is shown.
        assertEquals("turn left at the bridge", activity.resultText.getText().toString());

        // A cancelled recognition leaves the last text.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("turn left at the bridge", activity.resultText.getText().toString());
    }

    @Test
    public void speechToTextWithoutRecognizerWarns() {
        SpeechTextActivity activity = open(R.id.btn_speechToText, SpeechTextActivity.class).get();
        // Makes starting an unresolvable intent fail, so with no recognizer installed the click
        // reaches the warning path.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.listenButton.performClick();
        assertEquals("Speech recognition is not available", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Speed is in m/s and bearing in degrees; the fix is stamped with the current time.
     */
    private static Location fix(float speed, float bearing, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setSpeed(speed);
        location.setBearing(bearing);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void speedometerShowsSmoothedSpeedMaximumAndPosition() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SpeedometerActivity activity = open(R.id.btn_speedometer, SpeedometerActivity.class).get();
        ShadowLocationManager gps = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // km/h: 36, 72, 18; the first shows whole, then each is the mean of it and the last shown.
        gps.simulateLocation(fix(10f, 90f, 48.1, 11.5));
        shadowMainLooper().idle();
        // 10 m/s × 3.6 = 36 km/h, shown as is for the first fix.
        assertEquals("36", activity.speedText.getText().toString());
        gps.simulateLocation(fix(20f, 90f, 48.2, 11.6));
        Location last = fix(5f, 180f, 48.25, 11.65);
        last.setAccuracy(6.4f);
        gps.simulateLocation(last);
        shadowMainLooper().idle();
        // Second fix: mean(72, 36) = 54; third: mean(18, 54) = 36, so the display reads 36 again.
        assertEquals("36", activity.speedText.getText().toString());
        // The maximum takes the raw 72 km/h, not the smoothed value.
        assertEquals("72", activity.maxSpeedText.getText().toString());
        // Bearing 180 maps to "South".
        assertEquals("South", activity.headingText.getText().toString());
        assertEquals("48.25", activity.latitudeText.getText().toString());
        assertEquals("11.65", activity.longitudeText.getText().toString());
        // Accuracy 6.4 is shown in whole metres: "6 m".
        assertEquals("6 m", activity.accuracyText.getText().toString());
    }

    @Test
    public void speedometerWithoutPermissionAsksAndShowsNothing() {
        // No location grant here, so the activity asks for it when it opens.
        SpeedometerActivity activity = open(R.id.btn_speedometer, SpeedometerActivity.class).get();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(10f, 0f, 1, 2));
        shadowMainLooper().idle();
        // The fix is not shown; the speed stays at its initial "0".
        assertEquals("0", activity.speedText.getText().toString());
    }

    /**
     * Registers a camera with the given facing so the activity can search the cameras by
     * direction.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void magnifierZoomsTheBackCameraAndFocusesWhereTapped() {
        grant(Manifest.permission.CAMERA);
        // The front camera takes id 0, so the back camera is found only by its facing, not by
        // being first.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        // max-zoom 30 is set on camera 1's parameters before the activity opens it.
        Camera.open(1).getParameters().set("max-zoom", 30);
        MagnifierActivity activity = open(R.id.btn_magnifier, MagnifierActivity.class).get();
        // The magnifier opens id 1, the back camera.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Preview sizes 320x240 and 640x480 both fit the screen's ratio; the widest wins.
        assertEquals(640, activity.camera.getParameters().getPreviewSize().width);

        // The zoom bar's maximum follows the camera's max-zoom.
        assertEquals(30, activity.zoomBar.getMax());
        activity.zoomBar.setProgress(12);
        activity.zoomBar.setProgress(25);
        // Only the last progress counts: the camera zoom ends at 25, not 12.
        assertEquals(25, activity.camera.getParameters().getZoom());

        // A tap at (100, 80) shows the focus marker and starts auto-focus.
        activity.preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 80, 0));
        assertEquals(View.VISIBLE, activity.focusView.getVisibility());
        shadowOf(activity.camera).invokeAutoFocusCallback(true, activity.camera);
        // After a successful focus callback, the marker hides within one second of looper time.
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.focusView.getVisibility());
    }

    @Test
    public void magnifierWithoutBackCameraShowsDialogThatFinishes() {
        grant(Manifest.permission.CAMERA);
        // With only a front camera, the activity shows a dialog instead of a preview.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        MagnifierActivity activity = open(R.id.btn_magnifier, MagnifierActivity.class).get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();
        // The dialog's positive button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
