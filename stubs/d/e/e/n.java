// Stands in for zxing's Result under its shrunk name n: holds the real (final) Result, its text in a.
package d.e.e;

import com.google.zxing.Result;

public class n {
    public final Result result;
    public final String a;

    public n(Result result) {
        this.result = result;
        a = result.getText();
    }
}
