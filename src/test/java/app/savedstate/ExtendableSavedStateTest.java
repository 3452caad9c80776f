/*
 * Builds a parcel holding a super state, a count, a key array and a typed array of bundles, then
 * expects the creator to pair each key with the bundle at the same position. It then writes that
 * state out and reads it back through the class-loader creator, expecting the same keys, bundles
 * and super state.
 */
package app.savedstate;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    static Bundle bundle(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        return bundle;
    }

    static void assertStates(ExtendableSavedState state) {
        // Two keys must come back, each mapped to the bundle written at the same index: "one" to
        // "first" and "two" to "second".
        assertEquals(2, state.states.size());
        assertEquals("first", state.states.get("one").getString("value"));
        assertEquals("second", state.states.get("two").getString("value"));
        assertEquals("outer", ((Bundle) state.getSuperState()).getString("value"));
    }

    @Test
    public void creatorReadsKeysToBundlesAndWriteReadsBackTheSame() {
        Parcel in = Parcel.obtain();
        in.writeParcelable(bundle("outer"), 0);
        in.writeInt(2);
        in.writeStringArray(new String[] {"one", "two"});
        in.writeTypedArray(new Bundle[] {bundle("first"), bundle("second")}, 0);
        // Rewinds to the first written field so the creator reads from the start; without it,
        // reading would begin after the last write.
        in.setDataPosition(0);
        ExtendableSavedState state = ExtendableSavedState.CREATOR.createFromParcel(in);
        assertStates(state);
        assertTrue(state.toString().contains("states={one=Bundle") && state.toString().contains("two=Bundle"));

        Parcel out = Parcel.obtain();
        state.writeToParcel(out, 0);
        out.setDataPosition(0);
        ClassLoader loader = getClass().getClassLoader();
        assertStates(((android.os.Parcelable.ClassLoaderCreator<ExtendableSavedState>) ExtendableSavedState.CREATOR).createFromParcel(out, loader));
    }
}
