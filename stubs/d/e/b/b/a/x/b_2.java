// Stands in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (AdLoadCallback, Google
// Mobile Ads, not served) under its shrunk name: a(LoadAdError) = onAdFailedToLoad, b(Object) = onAdLoaded.
package d.e.b.b.a.x;

import com.google.android.gms.ads.LoadAdError;

public abstract class b_2 {
    public void a(LoadAdError error) {
    }

    public void b(Object ad) {
    }
}
