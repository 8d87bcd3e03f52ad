// Stands in for the code-scanner library's CodeScanner: opens android.hardware.Camera
// on the first start, takes its preview frames and decodes them with zxing. One code per start: after a
// decode the frames are ignored until startPreview() starts the preview again.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;

import java.io.IOException;

public class CodeScanner implements Camera.PreviewCallback {
    public final Object initializeLock = new Object();
    /** The decode callback; the decoder gets it when the camera opens. */
    public volatile DecodeCallback decodeCallback;
    /** True while the camera is open. */
    public volatile boolean initialized;
    public volatile DecoderWrapper decoderWrapper;
    public final CodeScannerView view;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
    }

    /** Opens the camera when needed and takes its frames. */
    public void startPreview() {
        synchronized (initializeLock) {
            if (!initialized) {
                // Opens the camera on the calling thread, where the library starts it on a worker
                // thread.
                Camera camera = Camera.open();
                if (camera == null) {
                    return;
                }
                Camera.Size size = camera.getParameters().getPreviewSize();
                decoderWrapper = new DecoderWrapper(camera, new Decoder(decodeCallback), size.width, size.height);
                initialized = true;
            }
            try {
                decoderWrapper.camera.setPreviewDisplay(view.getHolder());
            } catch (IOException e) {
                // the frames still reach the callback without a display
            }
            decoderWrapper.camera.setPreviewCallback(this);
            decoderWrapper.camera.startPreview();
        }
    }

    /** Stops the preview and closes the camera. */
    public void releaseResources() {
        synchronized (initializeLock) {
            if (initialized) {
                decoderWrapper.camera.setPreviewCallback(null);
                decoderWrapper.camera.stopPreview();
                decoderWrapper.camera.release();
                decoderWrapper = null;
                initialized = false;
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        DecoderWrapper wrapper = decoderWrapper;
        // Decodes on the camera's callback thread, not on a separate decoder thread as the library
        // does.
        if (wrapper != null && wrapper.decoder.decode(data, wrapper.width, wrapper.height)) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }
}
