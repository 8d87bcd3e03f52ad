/*
 * Shows details of the current Wi-Fi connection: SSID, frequency and channel, gateway address,
 * link speed, and a signal level refreshed twice a second. When Wi-Fi is not connected, only a
 * snackbar appears and the other fields stay empty. The fixed details are read once in onCreate.
 * signalTimer then polls the RSSI on its own thread and hands each value to the UI thread. The
 * timer is cancelled on back press and again in onDestroy, and the ad banner is set up as on the
 * other tool screens unless ads are removed.
 */
package com.ixnotra.smarttoolsapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.snackbar.Snackbar;

import app.ui.AdsInitializer;
import app.ui.SignalsStrengthFacebookAdListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Timer;
import java.util.TimerTask;

public class SignalsStrengthActivity extends AppCompatActivity {

    public TextView strengthText;
    public TextView ipAddressText;
    public TextView frequencyText;
    public TextView channelText;
    public TextView linkSpeedText;
    public TextView ssidText;

    /**
     * Null when Wi-Fi was not connected at start, which is why both cancel sites check it.
     */
    public Timer signalTimer;

    public DhcpInfo dhcpInfo;
    public ConstraintLayout adFreeLayout;

    public AdView facebookAdView;
    public com.google.android.gms.ads.AdView adMobView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signals_strength);

        adFreeLayout = findViewById(R.id.adFree);

        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);

            facebookAdView = new AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);

            adContainer.addView(facebookAdView);

            // request a new ad
            SignalsStrengthFacebookAdListener adListener = new SignalsStrengthFacebookAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }

        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (!MainActivity.adsRemoved) {

                }
            }
        });

        strengthText = findViewById(R.id.strengthValue);
        ipAddressText = findViewById(R.id.IPAddress);
        frequencyText = findViewById(R.id.frequency);
        linkSpeedText = findViewById(R.id.linkSpeed);
        channelText = findViewById(R.id.channel);

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (!networkInfo.isConnected()) {
            Snackbar.make(findViewById(R.id.IPAddress), "Please check your WIFI connection", Snackbar.LENGTH_LONG).show();
        } else {

            final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            dhcpInfo = wifiManager.getDhcpInfo();

            ssidText = findViewById(R.id.wifiName);
            ssidText.setText(connectionInfo.getSSID());

            // getFrequency exists only from LOLLIPOP on, so older devices leave frequency and
            // channel blank.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int frequency = connectionInfo.getFrequency();
                frequencyText.setText(String.valueOf(frequency).concat(" MHZ"));
                // 2484 MHz is channel 14. Lower frequencies count in 5 MHz steps from 2407, e.g.
                // 2437 gives 6. Higher ones use f / 5 - 1000, e.g. 5180 gives 36.
                if (frequency == 2484) channelText.setText(String.valueOf(14));
                else if (frequency < 2484)
                    channelText.setText(String.valueOf((frequency - 2407) / 5));
                else channelText.setText(String.valueOf((frequency / 5) - 1000));
            }

            // The gateway int holds the first octet in its lowest byte, so shifting by 0, 8, 16
            // and 24 yields the octets in order. Bytes 192, 168, 1, 1 from low to high print as
            // 192.168.1.1.
            String ipAddress = String.format("%d.%d.%d.%d", (dhcpInfo.gateway & 0xff), (dhcpInfo.gateway >> 8 & 0xff), (dhcpInfo.gateway >> 16 & 0xff), (dhcpInfo.gateway >> 24 & 0xff));
            ipAddressText.setText(ipAddress);

            int linkSpeed = connectionInfo.getLinkSpeed();
            // Link speed is in Mbps and is shown as a bare number.
            linkSpeedText.setText(String.valueOf(linkSpeed));

            signalTimer = new Timer();

            // Runs immediately and then every 500 ms on the Timer's background thread.
            signalTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {

                    float percentage = 0.0f;
                    try {
                        Context context = SignalsStrengthActivity.this;

                        final WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        // calculateSignalLevel maps the RSSI onto levels 0 to 99.
                        percentage = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 100);
                        percentage = (float) (percentage / 100.0 * 100.0);

                    } catch (Exception e) {
                        // Any failure while polling shows 0 instead of ending the timer thread.
                        percentage = 0.0f;
                    }
                    final int strength = (int) percentage;
                    // Views may only be touched on the UI thread, so the value is posted there as
                    // a final copy.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            strengthText.setText(String.valueOf(strength));
                        }
                    });
                }
            }, 0, 500);
        }
    }

    @Override
    public void onBackPressed() {
        if (signalTimer != null) {
            // Timer.cancel may be called again in onDestroy; later calls have no effect.
            signalTimer.cancel();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Left or rotated without the back button: the polling ends with the screen.
        if (signalTimer != null) {
            signalTimer.cancel();
        }
        super.onDestroy();
    }
}
