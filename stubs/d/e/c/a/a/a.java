// Stands in for Guava's ListenableFuture (shrunk name a), which c.z.r.q.a only hands on.
package d.e.c.a.a;

public interface a<V> extends java.util.concurrent.Future<V> {
}
