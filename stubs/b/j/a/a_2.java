/*
 * Stand-in for b.j.a.a_2, the app's shrunk copy of AbsSavedState: the real androidx AbsSavedState,
 * with field c_4 for its super state.
 */
package b.j.a;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public abstract class a_2 extends AbsSavedState {
    public final Parcelable c_4;

    protected a_2(Parcel in, ClassLoader loader) {
        super(in, loader);
        c_4 = getSuperState();
    }
}
