/*
 * Runs a live magnifier on the old Camera API. onResume opens the back camera when the camera
 * permission is held, and onPause stops and releases it. The preview starts once both the camera
 * and the surface exist, whichever comes second. The zoom seek bar writes straight into the camera
 * parameters, and its maximum is taken from the camera each time it opens. A tap on the preview
 * asks for autofocus and shows the focus mark. Any failure to open or attach the camera ends in a
 * dialog that cannot be cancelled and whose OK goes to FinishActivityOnClickListener.
 */
package com.ixnotra.smarttoolsapp.Magnifier;

import android.Manifest;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.ixnotra.smarttoolsapp.AltitudeActivity;
import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;

import java.io.IOException;

import app.camera.AnomalyOrientationListener;
import app.camera.CameraSizeChooser;
import app.camera.FinishActivityOnClickListener;
import app.camera.HideFocusImageRunnable;
import app.ui.AdsInitializer;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Shows the back camera's preview magnified with the camera's zoom, set with the seek bar. A tap
 * focuses and shows the focus mark there until the camera has focused.
 */
public class MagnifierActivity extends AppCompatActivity {

    /**
     * Null whenever no camera is held: before the first open, after a failed open and after
     * onPause has released it. Every use checks it first.
     */
    public Camera camera;
    public SurfaceView preview;
    /**
     * Set while the preview surface exists.
     */
    public SurfaceHolder surfaceHolder;
    public FocusImageView focusView;
    public SeekBar zoomBar;
    public AnomalyOrientationListener orientationListener;

    public ConstraintLayout adFreeLayout;

    public int permissionRequestCode = 1;
    public String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnifier);

        adFreeLayout = findViewById(R.id.adFree);
        if (MainActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        }
        // The ads SDK is initialised whether or not ads were removed.
        AdsInitializer.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean adsRemoved = MainActivity.adsRemoved;
            }
        });

        // The camera opens in onResume, which runs again once the permission dialog is closed.
        if (!AltitudeActivity.hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }

        // Enabled in onResume and disabled in onPause, so it only runs while the screen is in
        // front.
        orientationListener = new AnomalyOrientationListener(this);
        focusView = findViewById(R.id.focusView);
        zoomBar = findViewById(R.id.zoomBar);
        // Zoom is applied only while a camera is held. Otherwise the progress stays on the bar,
        // and openCamera applies it on the next open.
        zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (camera != null) {
                    // Parameters are read, changed and written back as a whole object, which is
                    // how the Camera API changes any setting.
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setZoom(progress);
                    camera.setParameters(parameters);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        preview = findViewById(R.id.preview);
        // surfaceHolder follows the surface's life, so openCamera knows whether it can start the
        // preview. surfaceCreated starts it when the camera was opened first.
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Cleared so that openCamera doesn't start a preview on a surface that is gone;
                // surfaceCreated sets it again.
                surfaceHolder = null;
            }
        });
        preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Focus is triggered only when the finger lifts and a camera is held. getX and
                // getY are relative to the preview view.
                if (event.getAction() == MotionEvent.ACTION_UP && camera != null) {
                    focusView.showAt(event.getX(), event.getY());
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera focusedCamera) {
                            // The mark is hidden 500 ms after focusing finishes, whether or not
                            // focus succeeded.
                            focusView.postDelayed(new HideFocusImageRunnable(focusView), 500);
                        }
                    });
                }
                // Returning true for ACTION_DOWN as well is what makes the view receive the later
                // ACTION_UP of the same touch.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is opened on every resume, because onPause always releases it. Without the
        // permission nothing opens here.
        orientationListener.enable();
        if (AltitudeActivity.hasPermissions(this, requiredPermissions)) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        orientationListener.disable();
        // Stops the preview before releasing the camera and clears the field. Zoom changes and
        // taps after pausing are then ignored, and the next onResume opens the camera afresh.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission again rather than reading grantResults; if it is still missing,
        // the error dialog is shown.
        if (!AltitudeActivity.hasPermissions(this, requiredPermissions)) {
            showCameraError();
        }
    }

    /**
     * Opens the first back camera, with the preview size that best fits the screen and the zoom of
     * the seek bar; with none, or one in use, shows the error dialog.
     */
    public void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            // The loop stops at the first back camera that opens, because camera is then no longer
            // null. info still holds that camera's data, which setDisplayOrientation uses below.
            for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    camera = Camera.open(i);
                }
            }
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showCameraError();
            return;
        }
        camera.setDisplayOrientation(info.orientation);
        Camera.Parameters parameters = camera.getParameters();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The long and short screen sides are passed in that order whatever the rotation. For
        // example, a 1080 x 2340 screen asks for 2340 x 1080.
        Camera.Size size = CameraSizeChooser.getInstance().chooseOptimalSize(parameters.getSupportedPreviewSizes(),
                Math.max(metrics.widthPixels, metrics.heightPixels), Math.min(metrics.widthPixels, metrics.heightPixels));
        parameters.setPreviewSize(size.width, size.height);
        // The bar's range is reset to this camera's zoom steps on each open, and its current
        // position is then applied. Zoom therefore survives a pause, within the new range.
        zoomBar.setMax(parameters.getMaxZoom());
        parameters.setZoom(zoomBar.getProgress());
        camera.setParameters(parameters);
        // Only when the surface already exists; otherwise surfaceCreated starts the preview later.
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    /**
     * Attaches the current surface and starts the preview. It is called from both surfaceCreated
     * and openCamera and does nothing without a camera. An IOException from attaching the surface
     * shows the error dialog.
     */
    public void startPreview() {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                showCameraError();
            }
        }
    }

    /**
     * Because the dialog cannot be cancelled, OK is the only way to close it, and that click goes
     * to FinishActivityOnClickListener.
     */
    public void showCameraError() {
        new AlertDialog.Builder(this)
                .setTitle("Magnifier")
                .setMessage("The camera could not be opened.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new FinishActivityOnClickListener(this))
                .show();
    }
}
