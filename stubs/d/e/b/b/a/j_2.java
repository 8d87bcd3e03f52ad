// Stands in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads, not served):
// c() = shown, a() = dismissed, b(AdError) = failed to show.
package d.e.b.b.a;

import com.google.android.gms.ads.AdError;

public abstract class j_2 {
    public void a() {
    }

    public void b(AdError error) {
    }

    public void c() {
    }
}
