// Stand-in for Play Billing's internal table of BillingResults (shrunk name d.c.a.a.s).
package d.c.a.a;

public class s {
    public static final g_2 g = of(5, "SKU type can't be empty.");
    public static final g_2 h = of(-2, "Client does not support extra params.");
    public static final g_2 k = of(0, "");
    public static final g_2 l = of(-1, "Service connection is disconnected.");
    public static final g_2 m = of(-3, "Timeout communicating with service.");
    public static final g_2 n = of(-2, "Client does not support subscriptions.");
    public static final g_2 o = of(-2, "Client does not support subscriptions update.");

    static g_2 of(int code, String message) {
        g_2.a builder = g_2.a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }
}
