// Stands in for Picasso (shrunk name t): get() is d(), load(url) is e(url). The real library is not
// used: its last jar-era release pulls support libraries that Maven Central does not serve.
package d.g.a;

import android.content.Context;

public class t {
    public static t instance;
    public final Context context;

    public t(Context context) {
        this.context = context;
    }

    /** get: the one instance, on the application's context. */
    public static synchronized t d() {
        if (instance == null) {
            try {
                instance = new t((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** load */
    public RequestCreator e(String url) {
        return new RequestCreator(this, url);
    }
}
