// Stands in for the code-scanner library's Decoder: decodes one NV21 preview frame with zxing and
// hands the result to its callback.
package com.budiyev.android.codescanner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class Decoder {
    public volatile DecodeCallback callback;
    public final MultiFormatReader reader = new MultiFormatReader();

    public Decoder(DecodeCallback callback) {
        this.callback = callback;
    }

    /** Returns true when the frame held a code. */
    public boolean decode(byte[] frame, int width, int height) {
        // Decodes the whole frame unrotated; the library crops to the viewfinder frame and rotates
        // by display orientation.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return false;
        } finally {
            reader.reset();
        }
        DecodeCallback callback = this.callback;
        if (callback != null) {
            callback.onDecoded(result);
        }
        return true;
    }
}
