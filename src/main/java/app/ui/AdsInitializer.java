/*
 * Two unrelated static helpers; initialize only forwards to MobileAds.initialize, which calls the
 * listener when setup ends.
 */
package app.ui;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Locale;

/**
 * Starts the Mobile Ads SDK for the screens and formats the stopwatch time.
 */
public class AdsInitializer {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MobileAds.initialize(context, listener);
    }

    /**
     * ticks are 10 ms steps, shown as minutes:seconds:hundredths, e.g. 6203 -> "01:02:03".
     */
    public static String formatTime(int ticks) {
        // Minutes don't wrap: 360000 ticks gives 60:00:00. Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", ticks / 6000, ticks / 100 % 60, ticks % 100);
    }
}
