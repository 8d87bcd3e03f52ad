// Stands in for com.google.android.gms.ads.AdError (Google Mobile Ads, not served) under its shrunk name.
package d.e.b.b.a;

public class a {
    private final int code;
    private final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Code: " + code + " Message: " + message;
    }
}
