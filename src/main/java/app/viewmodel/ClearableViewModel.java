/*
 * Keeps a SparseMap for the view model and empties it in the b() override by nulling each stored
 * value up to count and resetting count and the garbage flag. A shared IndexedFactory built with
 * 25 sits beside it as a static field.
 */
package app.viewmodel;

import androidx.lifecycle.q0_2;

import app.codec.IndexedFactory;
import app.collection.SparseMap;

public class ClearableViewModel extends q0_2 {
    public final SparseMap map = new SparseMap();
    public static final IndexedFactory pool = new IndexedFactory(25);

    @Override
    public final void b() {
        final SparseMap map = this.map;
        if (map.size() > 0) {
            // Any remaining entry is rejected.
            map.valueAt(0).getClass();
            throw new ClassCastException();
        }
        final int size = map.count;
        final Object[] array = map.values;
        for (int i = 0; i < size; ++i) {
            array[i] = null;
        }
        map.count = 0;
        map.garbage = false;
    }
}
