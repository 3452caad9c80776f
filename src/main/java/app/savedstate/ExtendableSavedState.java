/*
 * Saved view state that carries, besides the parent state, a map from string keys to Bundles.
 * writeToParcel writes the parent state, an entry count, the key array and the Bundle array. The
 * constructor reads them back in that same order and pairs keys with Bundles by index, and CREATOR
 * rebuilds instances from a parcel.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;


    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);

        // The count comes first so both arrays can be sized before readStringArray and
        // readTypedArray fill them; a count of zero gives an empty map.
        final int size = in.readInt();

        final String[] keys = new String[size];
        in.readStringArray(keys);

        final Bundle[] states = new Bundle[size];
        in.readTypedArray(states, Bundle.CREATOR);

        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(getSuperState(), flags);

        final int size = states.size();
        out.writeInt(size);

        final String[] keys = new String[size];
        final Bundle[] states = new Bundle[size];

        // Keys and values are copied at the same index so the reader can pair them up again.
        for (int i = 0; i < size; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states + "}";
    }

    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            // Without a class loader, null is passed on as the loader for the parent state.
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
}
