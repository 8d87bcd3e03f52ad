// Stand-in for Play Billing's internal helper (shrunk name d.e.b.b.g.h.b_2): logging and reading a store answer.
package d.e.b.b.g.h;

import android.os.Bundle;
import android.util.Log;

public class b_2 {
    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.v(tag, msg);
    }

    /** The response code in a store answer: 0 when absent, 6 (error) with no answer or no number. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        f(tag, "Unexpected type for bundle response code: " + code);
        return 6;
    }

    public static String e(Bundle bundle, String tag) {
        Object message = bundle == null ? null : bundle.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }
}
