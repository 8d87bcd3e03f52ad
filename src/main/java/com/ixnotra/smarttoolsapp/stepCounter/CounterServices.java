/*
 * Runs a foreground service that counts steps from the linear acceleration sensor into the shared
 * StepCounterState. onCreate posts an ongoing notification whose Stop action sends "kill" back to
 * onStartCommand, while the activity sends "detect" to start sensing. StepSensorListener smooths
 * the z axis over a sliding window, sorts the result into levels, tracks its sign, and adds a step
 * when a downward zero crossing meets the middle level. The static serviceRunning flag is true
 * from onCreate until onDestroy.
 */
package com.ixnotra.smarttoolsapp.stepCounter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.widget.Toast;

import app.stepcounter.LooperService;
import app.stepcounter.StepCounterState;

import androidx.core.app.NotificationCompat;

import com.ixnotra.smarttoolsapp.R;
import com.ixnotra.smarttoolsapp.timer.SimpleTimerApplication;

public class CounterServices extends LooperService {
    /**
     * These are set only by startStepDetection, so they stay null until a "detect" command
     * arrives, which is why every unregister call checks sensorManager first.
     */
    public SensorManager sensorManager;
    public Sensor stepSensor;
    public SensorEventListener sensorListener;

    @Override
    public void onCreate() {
        super.onCreate();
        serviceRunning = true;
        Intent notificationIntent = new Intent(SimpleTimerApplication.context, StepCounterActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(SimpleTimerApplication.context,
                1, notificationIntent, 0);

        Intent stopIntent = new Intent(SimpleTimerApplication.context, CounterServices.class);
        stopIntent.setAction("kill");
        // Tapping Stop in the notification delivers this intent to onStartCommand, which matches
        // the "kill" action; FLAG_CANCEL_CURRENT replaces any earlier pending intent with request
        // code 1.
        PendingIntent stopPendingIntent = PendingIntent.getService(SimpleTimerApplication.context,
                1, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification.Builder builder = new Notification.Builder(SimpleTimerApplication.context)
                .setSmallIcon(R.mipmap.logo)
                .setOngoing(true)
                .setContentTitle("Step Counter")
                .setContentText("Click to open steps screen")
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.ic_resource_switch, "Stop", stopPendingIntent);

        Notification notification;
        // From Android O the compat builder is used with the "channel2" id; older versions use the
        // platform builder above, which has the same title, text and actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "channel2");
            mBuilder.setSmallIcon(R.mipmap.logo);
            // ongoing flag
            mBuilder.setOngoing(true);
            mBuilder.setContentTitle("Step Counter");
            mBuilder.setContentText("Click to open steps screen");
            mBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_resource_switch, "Stop", stopPendingIntent));
            mBuilder.setContentIntent(pendingIntent);
            // default priority
            mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

            notification = mBuilder.build();
        } else {
            notification = builder.build();
        }
        // The "kill" branch cancels this same notification id 1.
        startForeground(1, notification);
    }

    public static boolean serviceRunning;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any exception while handling the action is swallowed, including a null intent when
        // START_STICKY recreates the service, and onStart still runs below.
        try {
            String action = intent.getAction();
            if ("detect".equals(action))
                startStepDetection();
            else if ("kill".equals(action)) {
                stopForeground(true);
                if (sensorManager != null) sensorManager.unregisterListener(sensorListener, stepSensor);
                stopSelf();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); notificationManager.cancel(1);

            }
        } catch (Exception e) {
        }

            onStart(intent, startId);
        return START_STICKY;
    }

    public CounterServices() {
        super(CounterServices.class.getSimpleName());
    }


    public final void startStepDetection() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        sensorListener = new StepSensorListener();
        sensorManager.registerListener(sensorListener, stepSensor, SensorManager.SENSOR_DELAY_FASTEST);


        if (stepSensor == null) {
            Toast.makeText(this, "Step Counter Sensor not Available",
                    Toast.LENGTH_LONG).show();
        }
        // If onDestroy has already run, the listener just registered would otherwise keep
        // receiving events.
        if (!serviceRunning)
            sensorManager.unregisterListener(sensorListener, stepSensor);
    }

    @Override
    public void onDestroy() {
        serviceRunning = false;
        if (sensorManager != null) sensorManager.unregisterListener(sensorListener, stepSensor);
        super.onDestroy();
    }

    public class StepSensorListener implements SensorEventListener {

        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
                final float vZ = event.values[2];

                StepCounterState.magnitudes.addLast(vZ);
                StepCounterState.sampleCount++;

                // Once more than 30 samples have arrived, the oldest is dropped for each new one,
                // so the window slides by one sample per event.
                if (StepCounterState.sampleCount > 30) {
                    StepCounterState.magnitudes.removeFirst();

                    float real = 0;
                    int j = 0;
                    // 6.28 is close to 2π, so the weight is about 0.08 for the first and last
                    // samples and about 1.0 near j = 14.5. For thirty samples all equal to 1.0 the
                    // weights sum to about 15.7, so real comes out near 0.52.
                    for (float mag : StepCounterState.magnitudes) {
                        // Hamming-weighted sum of the buffered samples
                        double weight = (0.54 - 0.46 * Math.cos(j++ * 6.28 / 29));
                        real += mag * weight;
                    }
                    real = real / 30; //normalization

                    StepCounterState.smoothedMagnitudes.addLast(real);

                    // The level is 0 below noiseFloor and 2 above stepThreshold. It is 1 between
                    // lowThreshold and stepThreshold unless it is already 2, so after a peak above
                    // stepThreshold the value must drop below noiseFloor before level 1 can
                    // return. Values in none of these ranges leave the level unchanged.
                    if (real < StepCounterState.noiseFloor) StepCounterState.level = 0;
                    if (real > StepCounterState.stepThreshold) StepCounterState.level = 2;
                    if (real > StepCounterState.lowThreshold && real < StepCounterState.stepThreshold && StepCounterState.level != 2)
                        StepCounterState.level = 1;

                    // signFlag becomes -2 only on the first negative value right after a positive
                    // one, which marks a downward zero crossing; a further negative value turns it
                    // into -1.
                    if (real > 0.0f) StepCounterState.signFlag = 1;
                    else if (StepCounterState.signFlag == 1 && real < 0.0f) StepCounterState.signFlag = -2;
                    else if (real < 0.0f) StepCounterState.signFlag = -1;


                }
            }

            // This is checked on every event. A step needs a downward crossing while the level is
            // 1, and resetting the level to 0 means the next step needs the level to reach 1
            // again.
            if (StepCounterState.signFlag == -2 && StepCounterState.level == 1 && StepCounterState.sensorEnabled) {
                StepCounterState.level = 0;
                StepCounterState.stepTotal++;
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
