/*
 * Shows a short "Purchase Acknowledged" toast over the given MainActivity when the callback's
 * result field a is 0. Any other code shows nothing.
 */
package app.ui;

import android.widget.Toast;

import com.ixnotra.smarttoolsapp.MainActivity;

public class AcknowledgeListener implements d.c.a.a.b_2 {
    public final MainActivity activity;

    public AcknowledgeListener(MainActivity activity) {
        this.activity = activity;
    }

    public void a(d.c.a.a.g_2 result) {
        if (result.a == 0) {
            Toast.makeText(activity, "Purchase Acknowledged", Toast.LENGTH_SHORT).show();
        }
    }
}
