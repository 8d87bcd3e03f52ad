// Stands in for com.google.android.gms.ads.AdSize (Google Mobile Ads, not served) under its shrunk name.
package d.e.b.b.a;

public class f_2 {
    /** BANNER, 320x50 dp */
    public static final f_2 h = new f_2(320, 50);

    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
