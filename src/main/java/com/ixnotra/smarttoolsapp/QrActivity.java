/*
 * Runs a camera code scanner whose decoded results go to ScanCallback. Without camera permission,
 * onCreate only asks for it and sets up nothing else. When the grant arrives the activity is
 * recreated, and the second onCreate attaches the callback and the tap listener. The preview is
 * started in onResume and released in onPause, each only while permission is held.
 */
package com.ixnotra.smarttoolsapp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecoderWrapper;

public class QrActivity extends AppCompatActivity {
    public CodeScanner codeScanner;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera request.
     */
    public int cameraRequestCode = 1;
    public String[] permissions = {Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);

        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        codeScanner = new CodeScanner(this, scannerView);

        if (!hasPermissions(this, permissions)) {
            // The permission request is asynchronous, and its request code is cameraRequestCode.
            ActivityCompat.requestPermissions(this, permissions, cameraRequestCode);
        }

        // Checked again because a request just made is not granted yet. On a first launch this
        // branch is skipped, and onRequestPermissionsResult builds the screen again once granted.
        if (hasPermissions(this, permissions)) {
            ScanCallback callback = new ScanCallback(this);
            // set the decode callback on the scanner and on its running decoder
            synchronized (codeScanner.initializeLock) {
                // Inside initializeLock, the initialized check and both assignments happen
                // together relative to other code taking the same lock. Before initialization,
                // only decodeCallback is set.
                codeScanner.decodeCallback = callback;
                if (codeScanner.initialized) {
                    DecoderWrapper decoderWrapper = codeScanner.decoderWrapper;
                    if (decoderWrapper != null) {
                        decoderWrapper.decoder.callback = callback;
                    }
                }
            }
            // Tapping the scanner view starts the preview again.
            scannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeScanner.startPreview();
                }
            });
        }
    }

    /**
     * Returns true below M, for a null or empty list, and otherwise false at the first permission
     * not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, asked, grantResults);
        // A denial does nothing, leaving the scanner without a callback.
        if (requestCode == cameraRequestCode && hasPermissions(this, permissions)) {
            recreate();
        }
    }

    @Override
    public void onPause() {
        // Same check as onResume, so resources are released only when the preview could have been
        // started.
        if (hasPermissions(this, permissions)) {
            codeScanner.releaseResources();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasPermissions(this, permissions)) {
            codeScanner.startPreview();
        }
    }
}
