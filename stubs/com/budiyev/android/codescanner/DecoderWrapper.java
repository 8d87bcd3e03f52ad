// Stands in for the code-scanner library's DecoderWrapper: the open camera, its
// preview size and the decoder of its frames.
package com.budiyev.android.codescanner;

import android.hardware.Camera;

public class DecoderWrapper {
    public final Camera camera;
    public final Decoder decoder;
    public final int width, height;

    public DecoderWrapper(Camera camera, Decoder decoder, int width, int height) {
        this.camera = camera;
        this.decoder = decoder;
        this.width = width;
        this.height = height;
    }
}
