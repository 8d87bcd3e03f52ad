/*
 * Displays phone, SIM and connectivity details read from a DeviceInfo object, but only while
 * READ_PHONE_STATE is granted. onCreate sets up an optional banner ad and requests the permission
 * if it is missing. It then checks the permission again and fills the text views only when it is
 * held. The answer to the request arrives later in onRequestPermissionsResult, and hasPermissions
 * is the shared check used on both paths. onDestroy releases the banner if one was made.
 */
package com.ixnotra.smarttoolsapp.DeviceInfo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.deviceinfo.ads.SimAdListener;
import app.device.DeviceInfo;
import app.ui.AdsInitializer;

/**
 * SIM and network screen. Values are shown only when READ_PHONE_STATE is held; when the user grants
 * the request made here, the screen is built again to show them.
 */
public class SimInfo extends AppCompatActivity {
    public AdView adView;
    public com.facebook.ads.AdView adView_facebook;
    public ConstraintLayout constraintLayout;

    /**
     * Tags the permission request so onRequestPermissionsResult can tell its answer apart from
     * other requests made by this activity.
     */
    public int PERMISSION_REQUEST_CODE = 1;
    public String[] permissions = {
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_info);

        constraintLayout = findViewById(R.id.adFree);
        // adsRemoved is read once here. When it is set, the ad area is hidden and adView_facebook
        // stays null.
        if(MainActivity.adsRemoved){
            constraintLayout.setVisibility(View.GONE);
        }
        else{
            AudienceNetworkAds.initialize(this);
            adView_facebook = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);

            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(adView_facebook);

            SimAdListener listener = new SimAdListener(this);
            adView_facebook
                    .loadAd(adView_facebook.buildLoadAdConfig()
                            .withAdListener(
                                    listener).
                                    build());
        }

        AdsInitializer.initialize(SimInfo.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean load = MainActivity.adsRemoved;
            }
        });

        // requestPermissions returns at once and shows the system dialog. The rest of onCreate
        // runs before the user answers, so on first launch the check below still fails.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }

        TextView imeiText = findViewById(R.id.imei);
        TextView imsiText = findViewById(R.id.imsi);
        TextView phoneTypeText = findViewById(R.id.phoneType);
        TextView operatorNameText = findViewById(R.id.operator);
        TextView simSerialText = findViewById(R.id.simSerial);
        TextView networkClassText = findViewById(R.id.networkClass);
        TextView networkTypeText = findViewById(R.id.networkType);
        TextView simLockText = findViewById(R.id.simLock);
        TextView nfcSupportedText = findViewById(R.id.nfc);
        TextView nfcEnableText = findViewById(R.id.nfcEnable);
        TextView wifiEnabledText = findViewById(R.id.wifiEnable);
        TextView networkAvailableText = findViewById(R.id.networkAvailable);

        // Checked again at this point. If permission is still missing, no DeviceInfo is built and
        // the text views keep whatever the layout gives them until the request is granted.
        if (hasPermissions(this, permissions)){
            // A DeviceInfo is built only inside this check, so one exists only when
            // READ_PHONE_STATE is held.
            DeviceInfo deviceInfo = new DeviceInfo(this);

            String imei = deviceInfo.deviceId;
            String imsi = deviceInfo.subscriberId;
            String phoneType = deviceInfo.phoneType;
            String operatorName = deviceInfo.operatorName;
            String simSerialNumber = deviceInfo.simSerialNumber;
            String networkClass = deviceInfo.networkGeneration;
            String networkType = deviceInfo.networkName;
            boolean isSimLocked = deviceInfo.simReady;
            boolean nfcSupported = deviceInfo.nfcSupported;
            boolean nfcEnabled = deviceInfo.nfcEnabled;
            boolean wifiEnabled = deviceInfo.wifiEnabled;
            boolean networkAvailable = deviceInfo.connected;


            // setText with a null string shows an empty view rather than throwing, so any field
            // DeviceInfo leaves null appears blank.
            imeiText.setText(imei);
            imsiText.setText(imsi);
            phoneTypeText.setText(phoneType);
            operatorNameText.setText(operatorName);
            simSerialText.setText(simSerialNumber);
            networkClassText.setText(networkClass);
            networkTypeText.setText(networkType);
            // Concatenating with an empty string turns each boolean into "true" or "false" for
            // display.
            simLockText.setText(isSimLocked + "");
            nfcSupportedText.setText(nfcSupported + "");
            nfcEnableText.setText(nfcEnabled + "");
            wifiEnabledText.setText(wifiEnabled + "");
            networkAvailableText.setText(networkAvailable + "");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, names, grantResults);
        // Both the request code and a fresh permission check must pass; a denial, or an answer to
        // some other request, leaves the screen as it is. After recreate, onCreate finds the
        // permission held and makes no new request, so this does not loop.
        if (requestCode == PERMISSION_REQUEST_CODE && hasPermissions(this, permissions)) {
            recreate();
        }
    }

    @Override
    public void onDestroy() {
        // adView_facebook is null when ads are removed.
        if (adView_facebook != null) {
            adView_facebook.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns true when every named permission is granted. Below Android M runtime permissions do
     * not exist, so the loop is skipped and true is returned; a null array or an empty one also
     * yields true. The first denied permission ends the loop with false, so {READ_PHONE_STATE} not
     * granted on M or later gives false.
     */
    public static boolean hasPermissions(Context context, String... permissions){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null){
            for (String permission : permissions){
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
        }
        return true;
    }
}
