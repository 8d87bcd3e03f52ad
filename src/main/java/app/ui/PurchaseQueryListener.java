/*
 * Handles the result passed to a(g_2) for MainActivity. When its a field is 0 and
 * activity.billingClient.a() is true, a copy of the activity's productIds goes, with type "inapp"
 * and a new BuyButtonListener, into the w object handed to clientImpl.c. When billingClient.a() is
 * false, a "Billing Client is not ready" toast appears instead.
 */
package app.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixnotra.smarttoolsapp.MainActivity;

import java.util.ArrayList;
import java.util.List;

import d.c.a.a.e_2;
import d.c.a.a.g_2;

public class PurchaseQueryListener implements e_2 {

    public final MainActivity activity;

    public PurchaseQueryListener(MainActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void a(g_2 setupResult) {
        // A result whose a field isn't 0 is ignored, with no toast.
        if (setupResult.a == 0) {
            if(activity.billingClient.a()) {
                List<String> skuList = activity.productIds;
                ArrayList<String> skus = new ArrayList<>(skuList);
                d.c.a.a.c_2 client = activity.billingClient;
                BuyButtonListener listener = new BuyButtonListener(activity);
                d.c.a.a.d_2 clientImpl = (d.c.a.a.d_2) client;
                g_2 billingResult;
                if (!clientImpl.a()) {
                    billingResult = d.c.a.a.s.l;
                } else if (TextUtils.isEmpty("inapp")) {
                    d.e.b.b.g.h.b_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    billingResult = d.c.a.a.s.g;
                } else {
                    // Query the in-app SKU details asynchronously with a 30 second timeout
                    if (clientImpl.c(new d.c.a.a.w(clientImpl, "inapp", skus, null, listener), 30000L, new d.c.a.a.y(listener)) != null) {
                        return;
                    }
                    billingResult = clientImpl.e();
                }
                // Paths that don't return reach listener directly with a null second argument.
                // billingResult comes from s.l when clientImpl.a() is false, or from e() when c
                // returns null.
                listener.a(billingResult, null);
            }
            else
            {
                android.widget.Toast.makeText(activity, "Billing Client is not ready", android.widget.Toast.LENGTH_SHORT).show();
            }
        }

    }
}
