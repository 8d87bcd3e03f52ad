/*
 * Abstract base service that hands each start request to a background HandlerThread named after
 * threadName. onCreate builds the thread, looper and handler; onStart queues the intent and start
 * id as one message; onDestroy stops the looper. handleMessage ignores what it gets, and onBind
 * returns null, so the service can only be started.
 */
package app.stepcounter;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

public abstract class LooperService extends Service {

    public volatile Looper looper;
    public volatile ServiceHandler handler;
    public String threadName;

    public LooperService(String name) {
        threadName = name;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("IntentService[" + threadName + "]");
        thread.start();
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onDestroy() {
        // quit drops any messages still queued, so intents not yet handled are discarded.
        looper.quit();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The handler exists only after onCreate, which the system runs before any start call;
        // arg1 carries the start id and obj the intent.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // No work is done for a delivered intent.
        }
    }
}
