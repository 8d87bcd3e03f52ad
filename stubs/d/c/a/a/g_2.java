// Stand-in for Play Billing's BillingResult (shrunk name d.c.a.a.g_2): a response code and a debug message.
package d.c.a.a;

public class g_2 {
    public int a;
    public String b;

    /** newBuilder */
    public static a a() {
        return new a();
    }

    public static class a {
        public int a;
        public String b;

        /** build */
        public g_2 a() {
            g_2 result = new g_2();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
