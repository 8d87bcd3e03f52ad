// Stands in for androidx.core.app.ActivityCompat under its shrunk name: hands on to the real class.
package c.i.b;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a {
    /** requestPermissions */
    public static void d(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
