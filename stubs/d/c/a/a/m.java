// Stand-in for Play Billing's plain buy-intent task (shrunk name d.c.a.a.m); the store's answer comes from d_2.
package d.c.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class m implements Callable<Bundle> {
    private final d_2 client;
    private final SkuDetails sku;

    public m(d_2 client, SkuDetails sku, String skuType) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() throws Exception {
        return client.buyIntent(sku);
    }
}
