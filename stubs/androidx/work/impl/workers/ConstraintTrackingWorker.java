// Stands in for androidx.work's ConstraintTrackingWorker, with only the members InnerFutureListener uses under
// their shrunk names: lock i, constraints-unmet flag j, result future k, setFutureRetry b().
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingWorker {
    public final Object i = new Object();
    public volatile boolean j;
    public final Result k = new Result();

    /** setFutureRetry */
    public void b() {
        k.retry = true;
    }

    /** The worker's settable result: retry, or the future it was set to. */
    public static class Result {
        public volatile boolean retry;
        public volatile ListenableFuture future;

        /** setFuture */
        public boolean m(ListenableFuture future) {
            this.future = future;
            return true;
        }
    }
}
