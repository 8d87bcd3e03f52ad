// Stands in for androidx.core.app.NotificationCompat.Builder under its shrunk name: the fields the callers
// write (the shrunk mNotification, mContentIntent, mContentView, mBigContentView, mChannelId, mActions,
// mPriority) are handed to a real NotificationCompat.Builder when a() builds.
package c.i.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

public class l {
    public Notification t = new Notification();
    public PendingIntent f;
    public RemoteViews p;
    public RemoteViews q;
    public String r;
    public ArrayList<i_2> b = new ArrayList<>();
    public int i = NotificationCompat.PRIORITY_DEFAULT;
    private final NotificationCompat.Builder builder;

    public l(Context context, String channelId) {
        builder = new NotificationCompat.Builder(context, channelId);
        r = channelId;
    }

    /** setContentText */
    public l c(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** setContentTitle */
    public l d(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setFlag */
    public void e(int mask, boolean value) {
        if (value) {
            t.flags |= mask;
        } else {
            t.flags &= ~mask;
        }
    }

    /** setSound */
    public l g(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** setTicker */
    public l i(CharSequence tickerText) {
        builder.setTicker(tickerText);
        return this;
    }

    /** build */
    public Notification a() {
        builder.setSmallIcon(t.icon).setWhen(t.when).setDeleteIntent(t.deleteIntent)
                .setContentIntent(f).setCustomContentView(p).setCustomBigContentView(q)
                .setChannelId(r).setPriority(i).clearActions();
        for (i_2 action : b) {
            builder.addAction(action);
        }
        Notification notification = builder.build();
        notification.flags |= t.flags;
        return notification;
    }
}
