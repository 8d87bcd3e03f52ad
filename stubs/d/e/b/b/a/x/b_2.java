// Stands in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (AdLoadCallback, Google
// Mobile Ads, not served) under its shrunk name: a(k_2) = onAdFailedToLoad, b(Object) = onAdLoaded.
package d.e.b.b.a.x;

import d.e.b.b.a.k_2;

public abstract class b_2 {
    public void a(k_2 error) {
    }

    public void b(Object ad) {
    }
}
