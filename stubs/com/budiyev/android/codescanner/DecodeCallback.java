// Stands in for the code-scanner library's DecodeCallback: told of each decoded code.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    /** Called on the thread that decodes. */
    void onDecoded(Result result);
}
