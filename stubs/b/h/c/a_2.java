/*
 * Stand-in for b.h.c.a_2, the app's shrunk copy of ContextCompat: a(...) hands on to the real
 * ContextCompat.checkSelfPermission.
 */
package b.h.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
