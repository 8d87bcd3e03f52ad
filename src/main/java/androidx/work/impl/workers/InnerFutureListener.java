package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Pairs the worker with the object handed to e.k; both fields are final and set only by the
 * constructor.
 */
public class InnerFutureListener implements Runnable {

    public final ConstraintTrackingWorker e;
    public final ListenableFuture d;

    public InnerFutureListener(ConstraintTrackingWorker worker, ListenableFuture callback) {
        this.e = worker;
        this.d = callback;
    }

    @Override
    public void run() {
        // Under the worker's lock: either b() is called or the future is handed on.
        synchronized (e.i) {
            if (e.j) {
                e.b();
            } else {
                e.k.m(d);
            }
        }
    }
}
