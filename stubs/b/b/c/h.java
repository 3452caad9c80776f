/*
 * Stand-in for b.b.c.h, the app's shrunk copy of the support AlertDialog: h.a is the real androidx
 * AlertDialog.Builder, with a() for create().
 */
package b.b.c;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class h {

    public static class a extends AlertDialog.Builder {

        public a(Context context) {
            super(context);
        }

        public AlertDialog a() {
            return create();
        }
    }
}
