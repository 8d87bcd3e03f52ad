/*
 * Turns each location fix into speedometer readings on the owning LocationTracker's
 * SpeedometerActivity. The raw speed is stored on the tracker, converted by a unit factor,
 * smoothed against the previously shown value, and written out with the peak speed, accuracy,
 * compass heading and coordinates. maxSpeed stays in the raw units of getSpeed and is scaled only
 * for display, so a unit change also rescales the peak. Enabling or disabling the provider resets
 * every field to placeholder text.
 */
package app.ui;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.ixnotra.smarttoolsapp.SpeedometerActivity;

import java.text.NumberFormat;

public class SpeedLocationListener implements LocationListener {
    public float smoothedSpeed = Float.NaN;
    /**
     * This is the speed after unit scaling; it feeds the smoothing and the log line.
     */
    public float speed;
    public final SpeedometerActivity.LocationTracker owner;

    public SpeedLocationListener(SpeedometerActivity.LocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        owner.speed = location.getSpeed();
        final float scalingFactor;

        // getSpeed is in metres per second, so 10 m/s shows as 36 with unit 1, about 22 with unit
        // 2 and 10 with unit 3. Any unit outside 2 to 4 uses the kmph factor.
        switch (owner.activity.speedUnit) {
            case 1:
            default:
                scalingFactor = 3.6f; // kmph
                break;
            case 2:
                scalingFactor = 2.236936f; // mph
                break;
            case 3:
                scalingFactor = 1.000000f;
                break;
            case 4:
                scalingFactor = 1.943856f; // knot
                break;
        }

        // The peak is compared before scaling, so it stays independent of the chosen unit.
        if (owner.activity.maxSpeed < owner.speed) {
            owner.activity.maxSpeed = owner.speed;
        }

        speed = owner.speed * scalingFactor;

        // average the new reading with the previous smoothed value
        float smoothed = speed;
        // A NaN reading keeps the previous value; otherwise the shown value is the mean of old and
        // new, e.g. 40 and 60 give 50. The field starts as NaN, so a first reading of 60 shows 60.
        if (!Float.isNaN(smoothedSpeed)) {
            if (Float.isNaN(speed)) {
                smoothed = smoothedSpeed;
            } else {
                smoothed = (float) ((1.0 - 1.0 / 2) * smoothedSpeed + speed / 2);
            }
        }
        smoothedSpeed = smoothed;

        // Zero fraction digits round the speed, the peak and the accuracy to whole numbers.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(0);
        owner.latitude = location.getLatitude();
        Log.d("net.example.speedview", "Speed " + speed + "latitude: " + owner.latitude + " longitude: " + location.getLongitude());
        owner.activity.speedText.setText(numberFormat.format(smoothedSpeed));
        owner.activity.maxSpeedText.setText(numberFormat.format(owner.activity.maxSpeed * scalingFactor));

        // Without an accuracy estimate the field shows NIL instead of a number.
        if (location.hasAccuracy()) {
            owner.activity.accuracyText.setText(numberFormat.format(location.getAccuracy()) + " m");
        } else {
            owner.activity.accuracyText.setText("NIL");
        }

        String heading = "NIL";
        numberFormat.setMaximumFractionDigits(0);

        if (location.hasBearing()) {
            double direction = location.getBearing();

            // The bearing in degrees takes the first band whose upper bound it is below: 100 gives
            // East and 350 gives North. The bands are uneven; South-West spans 200 to 250, West
            // only 250 to 290.
            if (direction < 20)
                heading = "North";
            else if (direction < 65)
                heading = "North-East";
            else if (direction < 110)
                heading = "East";
            else if (direction < 155)
                heading = "South-East";
            else if (direction < 200)
                heading = "South";
            else if (direction < 250)
                heading = "South-West";
            else if (direction < 290)
                heading = "West";
            else if (direction < 345)
                heading = "North-West";
            else if (direction < 361)
                heading = "North";
        }

        owner.activity.headingText.setText(heading);

        // A fresh instance with four fraction digits shows 12.345678 as 12.3457.
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(4);

        owner.activity.latitudeText.setText(numberFormat.format(location.getLatitude()));
        owner.activity.longitudeText.setText(numberFormat.format(location.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Enabling shows 0 for speed and labels elsewhere until the next fix arrives.
        owner.activity.speedText.setText("0");
        owner.activity.maxSpeedText.setText("NIL");
        owner.activity.latitudeText.setText("LATITUDE");
        owner.activity.longitudeText.setText("LONGITUDE");
        owner.activity.headingText.setText("HEADING");
        owner.activity.accuracyText.setText("ACCURACY");

    }

    @Override
    public void onProviderDisabled(String provider) {
        // Disabling shows NOFIX and NOGPS in the two speed fields.
        owner.activity.speedText.setText("NOFIX");
        owner.activity.maxSpeedText.setText("NOGPS");
        owner.activity.latitudeText.setText("LATITUDE");
        owner.activity.longitudeText.setText("LONGITUDE");
        owner.activity.headingText.setText("HEADING");
        owner.activity.accuracyText.setText("ACCURACY");
    }
}
