package app.ui;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ixnotra.smarttoolsapp.AltitudeActivity;

/**
 * Writes each fix into the activity's two altitude fields and relabels findButton; it keeps no
 * state of its own.
 */
public class AltitudeListener implements LocationListener
{
    /**
     * This field refers to an instance of the parent
     * AltitudeActivity class.
     */
    public final AltitudeActivity activity;

    /**
     * Class Constructor.
     */
    public AltitudeListener(AltitudeActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Called when the position of the listener changes.
     */
    @Override
    public void onLocationChanged(Location location)
    {

        // Get the altitude values.
        double meters = location.getAltitude();
        // Uses 3.281 ft per meter: 100 m gives 328.1 ft, which is shown as 328 ft.
        double feet = meters * 3.281;

        // update the ui.
        activity.valueMeter.setText(String.valueOf((int) meters) + " m");
        // The int casts truncate toward zero, so 2.9 m shows "2 m" and -2.9 m shows "-2 m".
        activity.valueFeet.setText(String.valueOf((int) feet) + " ft");

        // Modify the find altitude button to obtain new readings.
        activity.findButton.setText("Refresh Altitude?");
    }

    /**
     * Called when the location provider is disabled.
     * @param provider is the location provider.
     */
    @Override
    public void onProviderDisabled(String provider)
    {

    }

    /**
     * Called when the location provider is enabled
     * @param provider is the location provider
     */
    @Override
    public void onProviderEnabled(String provider)
    {

    }

    /**
     * This method is called when the status of the provider 
     * changes
     * @param provider is the location provider.
     * @param status is the status of the provider.
     * @param extras is the extra bundle of information regarding the provider.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {

    }
}
