// Stands in for the code-scanner library's Decoder: decodes one NV21 preview frame with zxing and
// hands the result to its callback f.
package d.d.a.a;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class Decoder {
    public volatile d_2 f;
    public final MultiFormatReader reader = new MultiFormatReader();

    public Decoder(d_2 callback) {
        f = callback;
    }

    /** Returns true when the frame held a code. */
    public boolean decode(byte[] frame, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        d.e.e.n result;
        try {
            result = new d.e.e.n(reader.decode(new BinaryBitmap(new HybridBinarizer(source))));
        } catch (ReaderException e) {
            return false;
        } finally {
            reader.reset();
        }
        d_2 callback = f;
        if (callback != null) {
            callback.a(result);
        }
        return true;
    }
}
