// Stands in for Firebase's NotificationParams (shrunk name t): the notification keys of a message Bundle.
package d.e.d.u;

import android.os.Bundle;

public class t {
    public final Bundle a;

    public t(Bundle bundle) {
        a = bundle;
    }

    /** isNotification: the message asks for a notification ("gcm.n.e" or its old key set to "1"). */
    public static boolean l(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.notification.e"));
    }
}
