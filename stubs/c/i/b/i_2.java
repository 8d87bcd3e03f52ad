// Stands in for androidx.core.app.NotificationCompat.Action under its shrunk name: hands on to the real class.
package c.i.b;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

public class i_2 extends NotificationCompat.Action {
    public i_2(int icon, CharSequence title, PendingIntent intent) {
        super(icon, title, intent);
    }
}
