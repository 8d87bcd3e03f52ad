// Stands in for Firebase's RemoteMessage (shrunk name u): the message's Bundle in d_4, its data map in e
// and its notification part in f, both filled in by their first reader.
package d.e.d.u;

import android.os.Bundle;

import java.util.Map;

public class u {
    public final Bundle d_4;
    public Map<String, String> e;
    public b_2 f;

    public u(Bundle bundle) {
        d_4 = bundle;
    }

    /** Stands in for RemoteMessage.Notification: the title and body the message carries. */
    public static class b_2 {
        public final String a, b;

        public b_2(t params, Object unused) {
            a = params.a.getString("gcm.n.title");
            b = params.a.getString("gcm.n.body");
        }
    }
}
