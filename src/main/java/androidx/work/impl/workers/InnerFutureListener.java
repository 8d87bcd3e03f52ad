/*
 * Settles ConstraintTrackingWorker's mFuture when run: a retry result if the worker's constraints
 * went unmet, otherwise whatever the inner future ends with.
 */
package androidx.work.impl.workers;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Pairs the worker with the future handed to its mFuture; both fields are final and set only by the
 * constructor.
 */
public class InnerFutureListener implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<ListenableWorker.Result> innerFuture;

    public InnerFutureListener(ConstraintTrackingWorker worker, ListenableFuture<ListenableWorker.Result> innerFuture) {
        this.worker = worker;
        this.innerFuture = innerFuture;
    }

    @Override
    public void run() {
        // Under the worker's lock: either setFutureRetry() is called or the future is handed on.
        synchronized (worker.mLock) {
            // The flag is read inside mLock, so code that changes it under the same lock cannot
            // land between this check and the hand-off.
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                worker.mFuture.setFuture(innerFuture);
            }
        }
    }
}
