// Stand-in for Play Billing's SkuDetailsResponseListener (shrunk name d.c.a.a.i_2).
package d.c.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface i_2 {
    void a(g_2 result, List<SkuDetails> list);
}
