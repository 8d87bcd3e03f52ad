// Stands in for Firebase's RemoteMessage: the message's Bundle, its data map and its notification part,
// both filled in by their first reader.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public class RemoteMessage {
    public final Bundle bundle;
    public Map<String, String> data;
    public Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Stands in for RemoteMessage.Notification: the title and body the message carries. */
    public static class Notification {
        public final String title, body;

        public Notification(NotificationParams params, Object unused) {
            title = params.bundle.getString("gcm.n.title");
            body = params.bundle.getString("gcm.n.body");
        }
    }
}
