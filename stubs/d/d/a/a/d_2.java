// Stands in for the code-scanner library's DecodeCallback (shrunk name d_2): told of each decoded code.
package d.d.a.a;

public interface d_2 {
    /** onDecoded; called on the thread that decodes. */
    void a(d.e.e.n result);
}
