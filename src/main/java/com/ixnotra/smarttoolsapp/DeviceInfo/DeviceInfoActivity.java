/*
 * Menu screen for the device-information tools: each of four layout rows opens its own detail
 * screen for battery, system, memory or SIM details. onCreate sets up an optional banner ad based
 * on the static MainActivity.adsRemoved flag, calls AdsInitializer, then wires the row click
 * listeners. onDestroy releases the banner when one was created. No state is passed to the detail
 * screens; each reads its own data when it starts.
 */
package com.ixnotra.smarttoolsapp.DeviceInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.deviceinfo.ads.DeviceInfoAdListener;

public class DeviceInfoActivity extends AppCompatActivity {
    public AdView adView;
    public com.facebook.ads.AdView adView_facebook;
    public LinearLayout batteryButton,systemInfoButton,memoryInfoButton, simInfoButton;
    public ConstraintLayout constraintLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        constraintLayout = findViewById(R.id.adFree);
        // The flag is read only once, at creation. When it is set, the ad area is hidden and no
        // banner is built, which leaves adView_facebook null for onDestroy.
        if(MainActivity.adsRemoved){
            constraintLayout.setVisibility(View.GONE);
        }
        else{
            AudienceNetworkAds.initialize(this);
            adView_facebook = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            // facebookAds must be a LinearLayout in activity_device_info; any other type throws
            // ClassCastException.
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(adView_facebook);

            // The listener is given this activity. The load is asynchronous, and its outcome goes
            // to the listener rather than back to this method.
            DeviceInfoAdListener listener = new DeviceInfoAdListener(this);
            adView_facebook
                    .loadAd(adView_facebook.buildLoadAdConfig()
                            .withAdListener(
                                    listener).
                                    build());
        }

        AdsInitializer.initialize(DeviceInfoActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean load = MainActivity.adsRemoved;
            }
        });

        // These rows are plain LinearLayouts used as buttons. findViewById throws
        // ClassCastException if the layout declares these ids with another view type, and a
        // missing id makes the setOnClickListener call throw NullPointerException.
        batteryButton = findViewById(R.id.battery);
        batteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent only uses the application context to name the target class. The
                // launch goes through this activity's startActivity, so the new screen opens in
                // the current task and Back returns here.
                startActivity(new Intent(DeviceInfoActivity.this.getApplicationContext(), BatteryInfo.class));
            }
        });
        systemInfoButton = findViewById(R.id.systemInfo);
        systemInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DeviceInfoActivity.this.getApplicationContext(), SystemInfo.class));
            }
        });

        memoryInfoButton = findViewById(R.id.memoryInfo);
        memoryInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DeviceInfoActivity.this.getApplicationContext(), MemoryInfo.class));
            }
        });

        simInfoButton = findViewById(R.id.simInfo);
        simInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DeviceInfoActivity.this.getApplicationContext(), SimInfo.class));
            }
        });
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
