// Stand-in for Play Billing's buy-intent-with-extra-params task (shrunk name d.c.a.a.l); the store's answer comes from d_2.
package d.c.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class l implements Callable<Bundle> {
    private final d_2 client;
    private final SkuDetails sku;

    public l(d_2 client, int apiVersion, SkuDetails sku, String skuType, f_2 params, Bundle extraParams) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() throws Exception {
        return client.buyIntent(sku);
    }
}
