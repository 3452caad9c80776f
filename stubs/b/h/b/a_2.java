/*
 * Stand-in for b.h.b.a_2, the app's shrunk copy of ActivityCompat: d(...) hands on to the real
 * ActivityCompat.requestPermissions.
 */
package b.h.b;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a_2 {

    public static void d(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
