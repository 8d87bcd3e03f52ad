/*
 * Turns the camera flash into a torch from one switch and, unless ads were removed, shows an
 * Audience Network banner. onCreate builds the ads, asks for the camera permission if it is
 * missing, and wires the switch to setTorch. setTorch opens the camera lazily and keeps it in the
 * camera field. A failed switch-on flips the switch back, which calls setTorch(false) once more.
 * onDestroy hands the activity to TorchCameraReleaser on a new thread.
 */
package com.ixnotra.smarttoolsapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui.AdsInitializer;
import app.ui.TorchCameraReleaser;
import app.ui.TorchFacebookAdListener;

/**
 * Flashlight: the switch sets the camera's flash mode to torch or off. The camera is opened on the
 * first switch-on and released on a worker thread when the screen is left.
 */
public class TorchActivity extends AppCompatActivity {

    /**
     * Null until setTorch first opens the camera; a failed open leaves it null, so the next
     * switch-on simply tries again.
     */
    public Camera camera;
    public Switch torchSwitch;

    public AdView adView;
    public com.facebook.ads.AdView facebookAdView;
    public ConstraintLayout adFreeLayout;

    public int permissionRequestCode = 1;
    public String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torch);

        adFreeLayout = findViewById(R.id.adFree);

        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);

            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(facebookAdView);

            TorchFacebookAdListener listener = new TorchFacebookAdListener(this);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());
        }
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives asynchronously and the switch stays usable meanwhile; a switch-on
            // before the grant fails inside Camera.open and lands in setTorch's catch.
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }

        torchSwitch = findViewById(R.id.torchSwitch);
        torchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                setTorch(isChecked);
            }
        });
    }

    /**
     * Turns the torch on or off. A camera that can't be opened or has no torch gives a toast and
     * puts the switch back off.
     */
    public void setTorch(boolean on) {
        try {
            // Turning off with no camera returns at once, so neither an early switch-off nor the
            // revert after a failed open ever opens the camera.
            if (camera == null) {
                if (!on) {
                    return;
                }
                // Camera.open throws a RuntimeException when the camera can't be reached, and the
                // catch below handles it like any other failure.
                camera = Camera.open();
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            if (on) {
                camera.startPreview();
            } else {
                camera.stopPreview();
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "Torch not available", Toast.LENGTH_SHORT).show();
            // setChecked(false) fires the listener only if the switch was on, which calls
            // setTorch(false): with camera still null that returns at once, otherwise it tries to
            // set the flash off.
            torchSwitch.setChecked(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The release runs off the UI thread, after super.onDestroy has returned.
        new Thread(new TorchCameraReleaser(this)).start();
    }
}
