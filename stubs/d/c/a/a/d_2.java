// Stand-in for Play Billing's BillingClientImpl (shrunk name d.c.a.a.d_2), connected to no store: setup answers
// OK; a buy answers unpaid (code 1) unless a test's own call to setTestPaid(true) makes it answer paid, when the
// purchase comes back through ProxyBillingActivity and the ResultReceiver p to the PurchasesUpdatedListener.
package d.c.a.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d_2 extends c_2 {
    private static boolean testPaid;

    /** Test switch: only a test may make the store answer paid. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** Library version, and what the store supports: h subscriptions, i their update, j extra params, k API 9; n pending purchases enabled. */
    public final String b = "3.0.3";
    public boolean h, i, j, k, n = true;
    public final Parcelable p;
    final Context context;
    final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private final Set<String> sold = new HashSet<>();
    private boolean ready;
    private Purchase pending;

    public d_2(Context context, final PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        p = new ResultReceiver(main) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                List<Purchase> purchases = null;
                if (code == 0 && pending != null) {
                    purchases = Collections.singletonList(pending);
                    sold.add(pending.getPurchaseToken());
                }
                pending = null;
                listener.onPurchasesUpdated(s.of(code, ""), purchases);
            }
        };
    }

    @Override
    public boolean a() {
        return ready;
    }

    @Override
    public void startConnection(final e_2 stateListener) {
        ready = h = i = j = k = true;
        main.post(() -> stateListener.a(s.k));
    }

    /** executeAsync: with no store to wait on, the task answers at once, so onTimeout never has to run. */
    public Future<?> c(Callable<?> task, long timeoutMs, Runnable onTimeout) {
        FutureTask<?> future = new FutureTask<>(task);
        // The task runs on the calling thread and blocks it until done, whereas the library hands
        // it to a background executor and schedules onTimeout.
        future.run();
        return future;
    }

    /** The result when no task could be run. */
    public g_2 e() {
        return ready ? s.m : s.l;
    }

    /** Reports a result of the buy flow to the purchases listener. */
    public void b(g_2 result) {
        listener.onPurchasesUpdated(result, null);
    }

    @Override
    public void acknowledgePurchase(String purchaseToken, final b_2 ackListener) {
        // Only tokens bought through this object since it was made count as owned, so a token from
        // an earlier run answers code 8, where the store would still own and acknowledge it.
        final g_2 result = !ready ? s.l : sold.contains(purchaseToken) ? s.k : s.of(8, "Item is not owned.");
        main.post(() -> ackListener.a(result));
    }

    /** The store's answer to a buy-intent request for sku. */
    Bundle buyIntent(SkuDetails sku) {
        Bundle answer = new Bundle();
        if (!testPaid) {
            answer.putInt("RESPONSE_CODE", 1);
            answer.putString("DEBUG_MESSAGE", "No store: " + sku.a() + " was not paid for.");
            return answer;
        }
        pending = new Purchase(sku.a(), UUID.randomUUID().toString());
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                new Intent(context, ProxyBillingActivity.class), PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }
}
