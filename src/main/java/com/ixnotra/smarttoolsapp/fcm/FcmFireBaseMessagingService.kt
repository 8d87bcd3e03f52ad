/*
 * Turns incoming data messages into a custom notification for an app that is not yet installed,
 * shown only to users who are not premium. onMessageReceived first makes sure a data map exists
 * and then reads its keys. If the required keys are present, it takes a package name from app_url
 * and checks both installation and the PremiumManager flag. It then posts the notification build
 * to the main thread, where Picasso fills the two image views and reposts under the same id. Each
 * message takes a new id from the companion's atomic counter, and at the end the notification
 * payload is filled from the bundle if it is missing.
 */
package com.ixnotra.smarttoolsapp.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.RemoteViews

import androidx.collection.ArrayMap
import androidx.core.app.NotificationCompat

import com.ixnotra.smarttoolsapp.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso

import app.ui.PremiumManager

import java.util.concurrent.atomic.AtomicInteger

class FcmFireBaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage?) {
        // A null message throws here, and nothing below runs.
        val remoteMessage = message!!

        // Builds the data map from the message bundle once, leaving out reserved keys
        if (remoteMessage.data == null) {
            val bundle = remoteMessage.bundle
            val dataMap = ArrayMap<String, String>()
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                if (value is String) {
                    // Only String values are copied; for example, key title is kept, while
                    // google.sent_time and from are dropped.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && key != "from"
                        && key != "message_type" && key != "collapse_key") {
                        dataMap[key] = value
                    }
                }
            }
            // Stored back on the message so the read on the next line and any later reads see this
            // same map.
            remoteMessage.data = dataMap
        }
        val data = remoteMessage.data

        // An empty map skips the custom notification but still reaches the payload step at the
        // end.
        if (data.isNotEmpty()) {
            val icon = data["icon"]
            val title = data["title"]
            val shortDesc = data["short_desc"]
            val longDesc = data["long_desc"]
            val feature = data["feature"]
            val appUrl = data["app_url"]

            // Taken before the required-key check, so messages that show nothing still use up an
            // id.
            val id = messageCounter.incrementAndGet()
            // long_desc is optional, but the other five keys must all be present or no
            // notification is built.
            if (icon != null && title != null && shortDesc != null
                && feature != null && appUrl != null) {
                try {
                    // Everything from index 47 to the end is used as the package name, so a
                    // 60-character URL gives its last 13 characters; a shorter URL throws and the
                    // outer catch swallows it.
                    val appPackageName = appUrl.substring(47)
                    var installed = false
                    try {
                        // installed stays false when the package is missing, and also when it
                        // exists but is disabled.
                        installed = packageManager
                            .getApplicationInfo(appPackageName, 0).enabled
                    } catch (ignored: PackageManager.NameNotFoundException) {
                    }
                    if (!installed) {
                        // Creates and stores the shared instance when none exists yet, so later
                        // callers reuse it.
                        var premiumManager = PremiumManager.instance
                        if (premiumManager == null) {
                            premiumManager = PremiumManager(this)
                            PremiumManager.instance = premiumManager
                        }
                        // A true flag suppresses the notification, and a missing flag counts as
                        // not premium.
                        if (!premiumManager.prefs.getBoolean("is_premium", false)) {
                            // Building and posting run on the main thread, because Picasso's
                            // into() must be called there.
                            Handler(mainLooper).post {
                                // Request code 0 is shared, but intents with different URLs do not
                                // match, so each app URL gets its own PendingIntent and a repeated
                                // URL updates the existing one.
                                val launchIntent = PendingIntent.getActivity(
                                    this,
                                    0,
                                    Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)),
                                    PendingIntent.FLAG_UPDATE_CURRENT
                                )
                                val contentView = RemoteViews(
                                    packageName, R.layout.app_notification
                                )
                                contentView.setTextViewText(R.id.tv_title, title)
                                contentView.setTextViewText(R.id.tv_short_desc, shortDesc)
                                contentView.setTextViewText(R.id.tv_long_desc, longDesc)
                                // GONE removes the long description view and its space from the
                                // layout when the text is absent or empty.
                                contentView.setViewVisibility(
                                    R.id.tv_long_desc,
                                    if (longDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
                                )

                                // The title is also used as the channel id, so each distinct title
                                // gets its own channel, which is created below on Android 8.0 and
                                // later.
                                val notificationBuilder =
                                    NotificationCompat.Builder(this, title)
                                val soundUri: Uri =
                                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                                notificationBuilder.setSound(soundUri)
                                notificationBuilder.setSmallIcon(R.mipmap.logo)
                                notificationBuilder.setContentIntent(launchIntent)
                                notificationBuilder.setOnlyAlertOnce(true)
                                notificationBuilder.setCustomContentView(contentView)
                                notificationBuilder.setCustomBigContentView(contentView)

                                val notificationManager = getSystemService(
                                    NOTIFICATION_SERVICE
                                ) as NotificationManager

                                // Channels exist only from API 26, and creating a channel whose id
                                // already exists does not add another one.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    notificationManager.createNotificationChannel(
                                        NotificationChannel(
                                            title,
                                            "Channel human readable title",
                                            NotificationManager.IMPORTANCE_DEFAULT
                                        )
                                    )
                                }

                                // Posted first with text only, and the images arrive later through
                                // the reposts below.
                                notificationManager.notify(id, notificationBuilder.build())

                                // When the load succeeds, Picasso sets the bitmap into contentView
                                // and reposts the notification under the same id.
                                Picasso
                                    .get()
                                    .load(icon)
                                    .into(contentView, R.id.iv_icon, id, notificationBuilder.build())

                                // Same pattern for the feature image, which goes into its own view
                                // in the same contentView.
                                Picasso
                                    .get()
                                    .load(feature)
                                    .into(contentView, R.id.iv_feature, id,
                                        notificationBuilder.build())
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A malformed app URL or any other failure skips the notification
                }
            }
        }

        // Builds the notification payload from the message bundle if it carries one
        if (remoteMessage.notification == null && NotificationParams.isNotification(remoteMessage.bundle)) {
            // Runs after the data branch, so the payload is filled whether or not a custom
            // notification was posted.
            remoteMessage.notification = RemoteMessage.Notification(NotificationParams(remoteMessage.bundle), null)
        }
    }

    companion object {
        // Use an auto incrementing atomic-integer so that multiple notifications
        // can be generated without overwriting the previous notification.
        // To do this, the ID of the notification needs to be unique.
        @JvmField
        val messageCounter = AtomicInteger()
    }
}
