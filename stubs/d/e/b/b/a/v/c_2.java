// Stands in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener under its shrunk
// name: a = onInitializationComplete.
package d.e.b.b.a.v;

public interface c_2 {
    void a(b_2 status);
}
