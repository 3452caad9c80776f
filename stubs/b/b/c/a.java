/*
 * Stand-in for b.b.c.a, the app's shrunk copy of the support ActionBar: it hands each call on to the
 * real androidx ActionBar.
 */
package b.b.c;

import androidx.appcompat.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void m(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void n(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void q(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }
}
