// Stands in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, not served) under its shrunk name.
package d.e.b.b.a;

public class k_2 extends a {
    /** AdRequest.ERROR_CODE_NO_FILL */
    public static final int NO_FILL = 3;

    public k_2(int code, String message) {
        super(code, message);
    }
}
