// Stands in for com.google.android.gms.ads.AdListener (Google Mobile Ads, not served) under its shrunk name:
// c(LoadAdError) = onAdFailedToLoad, e() = onAdLoaded; b, g, u are the other callbacks, which this stand-in never fires.
package d.e.b.b.a;

import com.google.android.gms.ads.LoadAdError;

public abstract class c_2 {
    public void b() {
    }

    public void c(LoadAdError error) {
    }

    public void e() {
    }

    public void g() {
    }

    public void u() {
    }
}
