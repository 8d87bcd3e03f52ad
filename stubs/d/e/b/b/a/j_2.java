// Stands in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads, not served):
// c() = shown, a() = dismissed, b(a) = failed to show.
package d.e.b.b.a;

public abstract class j_2 {
    public void a() {
    }

    public void b(d.e.b.b.a.a error) {
    }

    public void c() {
    }
}
