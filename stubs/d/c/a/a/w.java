// Stand-in for Play Billing's details-query task (shrunk name d.c.a.a.w). With no store, each product id asked
// for is listed as a SkuDetails of the asked type; the answer is posted to the listener on the main looper.
package d.c.a.a;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class w implements Callable<Object> {
    private final d_2 client;
    private final String skuType;
    private final ArrayList<String> skus;
    private final i_2 listener;

    /** The fourth argument (always null) carries nothing here. */
    public w(d_2 client, String skuType, ArrayList<String> skus, Object unused, i_2 listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() throws Exception {
        final List<SkuDetails> list = new ArrayList<>();
        // Every asked id is listed, with no price or title, though the store leaves unknown ids
        // out and gives each item its price and title.
        for (String sku : skus) {
            list.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", skuType)
                    .put("packageName", client.context.getPackageName()).toString()));
        }
        client.main.post(() -> listener.a(s.k, list));
        return null;
    }
}
