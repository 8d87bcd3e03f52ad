// Stand-in for Play Billing's BillingClientStateListener (shrunk name d.c.a.a.e_2).
package d.c.a.a;

public interface e_2 {
    /** onBillingSetupFinished */
    void a(g_2 result);
}
