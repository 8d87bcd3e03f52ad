// Stands in for androidx.appcompat.app.AlertDialog (and its Builder as g_2.a) under the shrunk names:
// the dialog is the real appcompat AlertDialog; the builder hands its view and cancelable flag to it.
package c.b.c;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class g_2 extends AlertDialog {

    protected g_2(Context context) {
        super(context);
    }

    public static class a {
        /** The builder's parameters (AlertController.AlertParams); n is mCancelable. */
        public static class Params {
            public boolean n = true;
        }

        public final Params a = new Params();
        private final Context context;
        private View view;

        public a(Context context) {
            this.context = context;
        }

        /** setView */
        public a d(View view) {
            this.view = view;
            return this;
        }

        /** create */
        public g_2 a() {
            g_2 dialog = new g_2(context);
            dialog.setView(view);
            dialog.setCancelable(a.n);
            return dialog;
        }
    }
}
