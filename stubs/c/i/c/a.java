// Stands in for androidx.core.content.ContextCompat under its shrunk name: hands on to the real class.
package c.i.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a {
    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
