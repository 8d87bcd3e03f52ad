// Stand-in for Play Billing's replace-SKU buy-intent task (shrunk name d.c.a.a.k_2); the store's answer comes from d_2.
package d.c.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class k_2 implements Callable<Bundle> {
    private final d_2 client;
    private final SkuDetails sku;

    public k_2(d_2 client, f_2 params, SkuDetails sku) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() throws Exception {
        return client.buyIntent(sku);
    }
}
