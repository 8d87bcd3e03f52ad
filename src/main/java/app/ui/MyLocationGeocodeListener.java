package app.ui;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ixnotra.smarttoolsapp.MyLocationActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * On each fix writes the raw coordinates, then looks up at most one address and fills the address
 * fields from it.
 */
public class MyLocationGeocodeListener implements LocationListener {
    public final MyLocationActivity activity;

    public MyLocationGeocodeListener(MyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        activity.latText.setText("" + activity.latitude);
        activity.lonText.setText("" + activity.longitude);

        //Generating Geocoder instance from Geocoder class
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        List<Address> addressList = null;

        try {
            //Getting list of location
            addressList = geocoder.getFromLocation(activity.latitude,activity.longitude,1 );
        } catch (IOException e) {
            e.printStackTrace();
        }

        // On IOException or no match the address fields are cleared, so no earlier place's address
        // stands beside the new coordinates.
        if (addressList != null && !addressList.isEmpty()) {
            //Retriving information from the Geocoder Address list and initialize string to create show it on screen
            String address = addressList.get(0).getAddressLine(0);
            String city = addressList.get(0).getLocality();
            String state = addressList.get(0).getAdminArea();
            String country = addressList.get(0).getCountryName();

            //Set Location information to layout textfield
            activity.addressText.setText(address);
            activity.cityText.setText(city);
            activity.stateText.setText(state);
            activity.countryText.setText(country);
        } else {
            activity.addressText.setText("");
            activity.cityText.setText("");
            activity.stateText.setText("");
            activity.countryText.setText("");
        }
        activity.findButton.setText("Refresh Location?");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
