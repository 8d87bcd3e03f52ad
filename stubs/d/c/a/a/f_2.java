// Stand-in for Play Billing's BillingFlowParams (shrunk name d.c.a.a.f_2): the fields the buy flow sets and reads.
package d.c.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class f_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public int e;
    public ArrayList<SkuDetails> f;
    public boolean g;

    /** The library's hidden constructor; its one argument (always null) carries nothing. */
    public f_2(Object unused) {
    }
}
