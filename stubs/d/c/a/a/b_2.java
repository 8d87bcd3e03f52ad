// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (shrunk name d.c.a.a.b_2).
package d.c.a.a;

public interface b_2 {
    void a(g_2 result);
}
