// Stands in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not served) and its Builder (e_2.a).
package d.e.b.b.a;

public class e_2 {
    public e_2(a builder) {
    }

    public static class a {
    }
}
