// Stands in for androidx.core.content.res.ResourcesCompat under its shrunk name: hands on to the real class.
package c.i.c.b;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public class h_2 {
    /** getFont */
    public static Typeface a(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
