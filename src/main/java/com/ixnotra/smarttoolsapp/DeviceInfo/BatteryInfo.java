/*
 * Shows a one-time reading of the battery's charging state, charge percentage, health,
 * temperature, voltage and technology. onCreate first sets up a banner ad unless the static
 * MainActivity.adsRemoved flag is set, then copies the fields of a BatteryStatus built from this
 * activity into the activity's fields and writes them into the layout's text views. Values are not
 * refreshed while the screen stays open, and onDestroy releases the banner if one was made.
 */
package com.ixnotra.smarttoolsapp.DeviceInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.device.info.core.data.BatteryStatus;
import app.deviceinfo.ads.BatteryAdListener;
import app.ui.AdsInitializer;

public class BatteryInfo extends AppCompatActivity {
    public AdView adView;
    public com.facebook.ads.AdView adView_facebook;
    public ConstraintLayout constraintLayout;
    public TextView voltageTxt, technologyTxt, chargingTxt, percentTxt, healthTxt, temperatureTxt;
    public boolean isCharging;
    public int batteryPercentage;
    public String health, technology;
    public int voltage;
    public float temperatureFloat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_info);

        // adsRemoved is read only here, so changing it later has no effect on a screen that is
        // already open. When it is set, the whole ad area is hidden, no banner is built and
        // adView_facebook stays null.
        constraintLayout = findViewById(R.id.adFree);
        if(MainActivity.adsRemoved){
            constraintLayout.setVisibility(View.GONE);

        }
        else{
            AudienceNetworkAds.initialize(this);
            adView_facebook = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);

            LinearLayout adContainer = findViewById(R.id.facebookAds);
            // The banner is added to its container before loading so it appears in place once the
            // asynchronous load finishes. The listener, not this method, receives the load result.
            adContainer.addView(adView_facebook);

            BatteryAdListener listener = new BatteryAdListener(BatteryInfo.this);
            adView_facebook
                    .loadAd(adView_facebook.buildLoadAdConfig()
                            .withAdListener(
                                    listener).
                                    build());
        }

        AdsInitializer.initialize(BatteryInfo.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean load = MainActivity.adsRemoved;
            }
        });

        // The fields are read straight after construction and copied once, so the screen shows a
        // single snapshot taken when it is created.
        BatteryStatus batteryStatus = new BatteryStatus(this);

        isCharging = batteryStatus.charging;
        batteryPercentage = batteryStatus.batteryPercent;
        health = batteryStatus.batteryHealth;
        temperatureFloat = batteryStatus.temperature;
        technology= batteryStatus.technology;
        voltage = batteryStatus.voltage;

        chargingTxt = findViewById(R.id.charging);
        percentTxt = findViewById(R.id.percent);
        healthTxt = findViewById(R.id.health);
        temperatureTxt = findViewById(R.id.temp);
        technologyTxt = findViewById(R.id.technology);
        voltageTxt = findViewById(R.id.voltage);

        // String concatenation turns the boolean into "true" or "false", and turns a null health
        // or technology into "null" rather than throwing.
        chargingTxt.setText("" + isCharging);
        percentTxt.setText(batteryPercentage + " %");
        healthTxt.setText("" + health);
        // Temperature is shown as stored in the float, for example 31.5 °C. The voltage below, for
        // example 4200, becomes 4.2 volts because dividing by 1000f keeps the fraction that
        // integer division would drop.
        temperatureTxt.setText(temperatureFloat + " \u00b0C");
        // voltage is reported in millivolts
        voltageTxt.setText(voltage / 1000f + " volts");
        technologyTxt.setText("" + technology);

    }

    @Override
    public void onDestroy() {
        // adView_facebook is null when ads are removed.
        if (adView_facebook != null) {
            adView_facebook.destroy();
        }
        super.onDestroy();
    }
}
