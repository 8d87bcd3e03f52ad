// Stands in for the code-scanner library's DecoderWrapper (shrunk name g_2): the open camera, its
// preview size and the decoder of its frames.
package d.d.a.a;

import android.hardware.Camera;

public class g_2 {
    public final Camera camera;
    public final Decoder b;
    public final int width, height;

    public g_2(Camera camera, Decoder decoder, int width, int height) {
        this.camera = camera;
        this.b = decoder;
        this.width = width;
        this.height = height;
    }
}
