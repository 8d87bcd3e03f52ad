// Stands in for Picasso's RequestCreator: loads the image at the URL on a worker thread, then on the
// main looper sets it into the RemoteViews and posts the notification again.
package d.g.a;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import java.io.InputStream;
import java.net.URL;

public class RequestCreator {
    public final t picasso;
    public final String url;

    public RequestCreator(t picasso, String url) {
        this.picasso = picasso;
        this.url = url;
    }

    /** into(RemoteViews, viewId, notificationId, notification); a failed load changes nothing. */
    public void b(final RemoteViews views, final int viewId, final int notificationId, final Notification notification) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        views.setImageViewBitmap(viewId, bitmap);
                        ((NotificationManager) picasso.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
                    }
                });
            }
        }).start();
    }
}
