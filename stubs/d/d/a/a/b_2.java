// Stands in for the code-scanner library's CodeScanner (shrunk name b_2): opens android.hardware.Camera
// on the first start, takes its preview frames and decodes them with zxing. One code per start: after a
// decode the frames are ignored until h() starts the preview again.
package d.d.a.a;

import android.content.Context;
import android.hardware.Camera;

import com.budiyev.android.codescanner.CodeScannerView;

import java.io.IOException;

public class b_2 implements Camera.PreviewCallback {
    public final Object a_4 = new Object();
    /** The decode callback; the decoder gets it when the camera opens. */
    public volatile d_2 p;
    /** True while the camera is open. */
    public volatile boolean s;
    public volatile g_2 q;
    public final CodeScannerView view;

    public b_2(Context context, CodeScannerView view) {
        this.view = view;
    }

    /** startPreview: opens the camera when needed and takes its frames. */
    public void h() {
        synchronized (a_4) {
            if (!s) {
                Camera camera = Camera.open();
                if (camera == null) {
                    return;
                }
                Camera.Size size = camera.getParameters().getPreviewSize();
                q = new g_2(camera, new Decoder(p), size.width, size.height);
                s = true;
            }
            try {
                q.camera.setPreviewDisplay(view.getHolder());
            } catch (IOException e) {
                // the frames still reach the callback without a display
            }
            q.camera.setPreviewCallback(this);
            q.camera.startPreview();
        }
    }

    /** releaseResources: stops the preview and closes the camera. */
    public void b() {
        synchronized (a_4) {
            if (s) {
                q.camera.setPreviewCallback(null);
                q.camera.stopPreview();
                q.camera.release();
                q = null;
                s = false;
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        g_2 wrapper = q;
        if (wrapper != null && wrapper.b.decode(data, wrapper.width, wrapper.height)) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }
}
