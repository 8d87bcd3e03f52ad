// Stands in for com.google.android.gms.ads.AdListener (Google Mobile Ads, not served) under its shrunk name:
// c(k_2) = onAdFailedToLoad, e() = onAdLoaded; b, g, u are the other callbacks, which this stand-in never fires.
package d.e.b.b.a;

public abstract class c_2 {
    public void b() {
    }

    public void c(k_2 error) {
    }

    public void e() {
    }

    public void g() {
    }

    public void u() {
    }
}
