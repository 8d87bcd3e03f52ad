// Stands in for com.google.android.gms.ads.MobileAds (Google Mobile Ads, not served): the start call, which
// answers its listener on the main looper, and the fill switch that only a test's own call may set.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean testFill;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The status handed over is an empty object, unlike the SDK's, which reports each
                // adapter's state through getAdapterStatusMap.
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Test switch: true makes banner and interstitial loads fill. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static boolean isTestFill() {
        return testFill;
    }
}
