package com.ixnotra.smarttoolsapp;

import d.d.a.a.d_2;

/**
 * Decode callback passed to the scanner. It keeps a reference to its QrActivity.
 */
public class ScanCallback implements d_2 {
    public final QrActivity activity;

    public ScanCallback(QrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.e.e.n result) {
        activity.runOnUiThread(new app.ui.QrResultDialog(this, result));
    }
}
