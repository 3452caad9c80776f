/*
 * Stand-in for b.b.c.k, the app's shrunk copy of AppCompatActivity, which is not to be had: it is the
 * real androidx AppCompatActivity, with t() handing out getSupportActionBar() as the b.b.c.a stand-in.
 */
package b.b.c;

import androidx.appcompat.app.AppCompatActivity;

public class k extends AppCompatActivity {

    public a t() {
        return new a(getSupportActionBar());
    }
}
