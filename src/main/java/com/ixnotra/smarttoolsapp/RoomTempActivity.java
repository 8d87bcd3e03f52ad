/*
 * Shows a temperature derived from the battery's reading, plus the lowest and highest values seen,
 * in both Celsius and Fahrenheit. The extremes are loaded from the private "Temp" preferences
 * before the receiver is registered. Each battery broadcast updates the current value, widens min
 * or max when exceeded, and writes the new extreme back at once. The receiver is registered in
 * onCreate and removed only in onDestroy, so readings keep updating while the screen is paused. An
 * info dialog explains the screen, and the back button finishes the activity.
 */
package com.ixnotra.smarttoolsapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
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
import app.ui.RoomTempFacebookAdListener;

public class RoomTempActivity extends AppCompatActivity {

    public TextView tempText;
    public TextView maxTempText;
    public TextView minTempText;
    /**
     * With these start values, the first reading replaces both whenever it lies between 0 and 100;
     * stored extremes override them.
     */
    public int minTemp = 100;
    public int maxTemp = 0;
    public int savedMinTemp;
    public int savedMaxTemp;
    public SharedPreferences prefs;
    public BroadcastReceiver tempReceiver = null;
    public String fahrenheit = " °F";
    public String centigrad = " °C";
    public ImageView infoButton;
    public ImageView backButton;


    public ConstraintLayout adFreeLayout;

    public AdView bannerAd;
    public com.facebook.ads.AdView facebookAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_temp);


        backButton = findViewById(R.id.onBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adFreeLayout = findViewById(R.id.adFree);

        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {

            AudienceNetworkAds.initialize(this);

            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);

            adContainer.addView(facebookAdView);

            // request a new ad
            RoomTempFacebookAdListener adListener = new RoomTempFacebookAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }

        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (!MainActivity.adsRemoved) {

                }
            }
        });

        infoButton = findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RoomTempActivity.this);
                // Not cancelable, so the dialog closes only through the gotIt button.
                builder.setCancelable(false);
                View root = getLayoutInflater().inflate(R.layout.info_dialog, null, false);
                builder.setView(root);
                final AlertDialog dialogInfo = builder.create();
                // A transparent window background leaves only the inflated layout visible.
                dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialogInfo.show();
                ((ImageView) root.findViewById(R.id.img_info)).setImageResource(R.drawable.temp_info);
                ((TextView) root.findViewById(R.id.txt_info)).setText(getResources().getString(R.string.temp_info));
                Button button = root.findViewById(R.id.gotIt);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialogInfo.dismiss();
                    }
                });
            }
        });

        tempText = findViewById(R.id.temp);
        minTempText = findViewById(R.id.minTemp);
        maxTempText = findViewById(R.id.maxTemp);
        prefs = getSharedPreferences("Temp", Context.MODE_PRIVATE);
        // One editor is created here and kept by the receiver for every later write.
        final SharedPreferences.Editor editor = prefs.edit();
        if (prefs.contains("min")) {
            // The default passed to getInt is not used here, because contains has already
            // confirmed the key.
            savedMinTemp = prefs.getInt("min", 100);
            minTemp = savedMinTemp;
        }
        if (prefs.contains("max")) {
            savedMaxTemp = prefs.getInt("max", 0);
            maxTemp = savedMaxTemp;
        }

        tempReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                // The extra is in tenths of a degree Celsius, and the result is that value minus
                // 6, rounded. For example, 315 gives 31.5 - 6 = 25.5, rounded to 26. A missing
                // extra gives -0.6, rounded to -1.
                int currentTemp = Math.round((float) temp / 10 - 6);
                tempText.setText(currentTemp + centigrad + " / " + celsiusToFahrenheit(currentTemp) + fahrenheit);

                // commit writes synchronously, and only a new extreme is written; a broadcast that
                // sets no new extreme writes nothing.
                if (currentTemp > maxTemp) {
                    maxTemp = currentTemp;
                    editor.putInt("max", maxTemp);
                    editor.commit();
                }
                // The max and min labels are refreshed on every broadcast, not only when they
                // change.
                maxTempText.setText(maxTemp + centigrad + " / " + celsiusToFahrenheit(maxTemp) + fahrenheit);
                if (currentTemp < minTemp) {
                    minTemp = currentTemp;
                    editor.putInt("min", minTemp);
                    editor.commit();
                }
                minTempText.setText(minTemp + centigrad + " / " + celsiusToFahrenheit(minTemp) + fahrenheit);
            }
        };
        // ACTION_BATTERY_CHANGED is sticky, so the current battery status is delivered right away
        // and the labels fill in without waiting for a change.
        this.registerReceiver(this.tempReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


    }

    /**
     * Rounds to the nearest whole degree, e.g. 26 °C is 78.8, shown as 79 °F.
     */
    public int celsiusToFahrenheit(int celsius) {
        float fahrenheit = (celsius * 1.8f) + 32;
        return Math.round(fahrenheit);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(tempReceiver);
        super.onDestroy();
    }
}
