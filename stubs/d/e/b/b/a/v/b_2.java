// Stands in for com.google.android.gms.ads.initialization.InitializationStatus under its shrunk name: the
// status MobileAds.initialize hands out (no adapters, as there is no network).
package d.e.b.b.a.v;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class b_2 implements InitializationStatus {
}
