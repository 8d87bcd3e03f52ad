/*
 * Compass screen that turns a compass image to keep north in place and shows the heading as a
 * direction name plus degrees. onResume registers this activity for the orientation sensor and
 * onPause unregisters it, so readings arrive only while the screen is in the foreground. Each
 * reading picks one of eight named sectors and starts a short rotation that begins at the angle
 * the previous reading left in currentAngle. An info button opens a dialog about the tool, and a
 * banner ad is shown unless ads were removed.
 */
package com.ixnotra.smarttoolsapp;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.ui.CompassFacebookAdListener;

public class CompassActivity extends AppCompatActivity implements SensorEventListener {


    public ImageView compassImage;
    public TextView headingText;
    public SensorManager sensorManager;
    /**
     * Angle in degrees the image was last animated to; it is 0 before the first reading and
     * afterwards the negative of the last heading.
     */
    public float currentAngle = 0f;

    public ImageView infoButton;
    /**
     * Eight names, clockwise from North, one per 45-degree sector; onSensorChanged indexes this
     * with a value from 0 to 7.
     */
    public String[] directions = {"North", "NorthEast", "East", "SouthEast", "South", "SouthWest", "West", "NorthWest"};

    public AdView adView;

    public ConstraintLayout adFreeLayout;

    public com.facebook.ads.AdView facebookAdView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        adFreeLayout = findViewById(R.id.adFree);

        // With ads removed, the ad area is hidden. Otherwise a Facebook banner is built, added to
        // the facebookAds container and loaded, reporting to CompassFacebookAdListener.
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);

        } else {
            AudienceNetworkAds.initialize(this);

            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.facebookAds);

            // Add the ad view to your activity layout
            adContainer.addView(facebookAdView);

            // Request an ad
            CompassFacebookAdListener listener = new CompassFacebookAdListener(CompassActivity.this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());

        }
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });

        infoButton = findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(CompassActivity.this);
                // Not cancelable, so back presses and touches outside do not close it; only the
                // gotIt button dismisses it.
                builder.setCancelable(false);
                LayoutInflater layoutInflater = getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.info_dialog, null, false);
                builder.setView(view);
                final AlertDialog dialog = builder.create();
                // A transparent window background leaves only the inflated layout's own drawing
                // visible, without the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                // The views are filled after show; the shared info_dialog layout gets the compass
                // image and text here.
                ImageView img = view.findViewById(R.id.img_info);
                img.setImageResource(R.drawable.compass_info);
                TextView txt = view.findViewById(R.id.txt_info);
                txt.setText(getResources().getString(R.string.compass_info));
                Button btn = view.findViewById(R.id.gotIt);
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        compassImage = findViewById(R.id.imageViewCompass);
        headingText = findViewById(R.id.tvHeading);

        // Only stored here; the orientation sensor is looked up again at every onResume.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //we need to figure out if the user is facing north, south, east, etc. for that we modify the image such that is always shows north
        float degree = Math.round(event.values[0]);

        // one of eight 45 degree sectors
        int rounded = (int) degree % 360;

        // Sectors are centred on each direction: 22 gives index 0 (North), 23 to 67 index 1
        // (NorthEast), and 338 wraps round to index 0.
        int index = (rounded + 22) / 45 % 8;
        // For a heading of 90, (90 + 22) / 45 = 2 gives East. For 359, 381 / 45 = 8, and % 8 wraps
        // that to 0, North.
        final String direction = directions[index];
        headingText.setText(direction);
        // A whole float such as 90 prints as 90.0, giving the text East 90.0 °.
        headingText.setText(direction + " " + Float.toString(degree) + " \u00B0");

        //We turn the compass by -degree
        RotateAnimation ra = new RotateAnimation(
                currentAngle,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        // set for how much time do we want to perform this animation
        ra.setDuration(210);

        // Holds the image at its end rotation after the animation stops; otherwise it would snap
        // back to its unrotated state between readings.
        ra.setFillAfter(true);

        compassImage.startAnimation(ra);
        // The next animation starts from this angle, so consecutive readings rotate on from the
        // current position instead of restarting at 0.
        currentAngle = -degree;

    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // SENSOR_DELAY_GAME delivers readings faster than the normal rate. Pairing this with the
        // unregister in onPause keeps exactly one registration per resume.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }
}
