// Stands in for Firebase's FirebaseMessagingService: each start intent that carries extras is a pushed
// message; its data Bundle is handed to e(u) (onMessageReceived) as a d.e.d.u.u.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import d.e.d.u.u;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            e(new u(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** onMessageReceived */
    public void e(u message) {
    }
}
