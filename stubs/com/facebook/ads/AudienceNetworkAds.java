// Stands in for com.facebook.ads.AudienceNetworkAds (Facebook Audience Network, not served): there is no
// network to start; holds the fill switch that only a test's own call may set.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean testFill;

    public static void initialize(Context context) {
    }

    /** Test switch: true makes banner loads fill. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static boolean isTestFill() {
        return testFill;
    }
}
