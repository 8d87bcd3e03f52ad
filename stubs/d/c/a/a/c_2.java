// Stand-in for Play Billing's BillingClient (shrunk name d.c.a.a.c_2); d_2 is the client.
package d.c.a.a;

public abstract class c_2 {
    /** isReady */
    public abstract boolean a();

    public abstract void startConnection(e_2 listener);

    public abstract void acknowledgePurchase(String purchaseToken, b_2 listener);
}
