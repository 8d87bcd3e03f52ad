// Stand-in for Play Billing's details-query timeout task (shrunk name d.c.a.a.y): reports a timeout to the listener.
package d.c.a.a;

public class y implements Runnable {
    private final i_2 listener;

    public y(i_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(s.m, null);
    }
}
