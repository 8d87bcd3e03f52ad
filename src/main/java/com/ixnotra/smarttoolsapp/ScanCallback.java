/*
 * Hands each decoded code to QrResultDialog, posted through the owning QrActivity's runOnUiThread
 * so it runs on that activity's UI thread.
 */
package com.ixnotra.smarttoolsapp;

import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

public class ScanCallback implements DecodeCallback {
    public final QrActivity activity;

    public ScanCallback(QrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecoded(Result result) {
        activity.runOnUiThread(new app.ui.QrResultDialog(this, result));
    }
}
