/*
 * Saved view state that carries, on top of the superclass state, one Parcelable per child keyed by
 * an int id. writeToParcel stores the child count, then an int array of keys, then a Parcelable
 * array of the states, and the Parcel constructor reads them back in that same order. A null
 * childStates is written as count 0, so it comes back as an empty SparseArray rather than null.
 */
package layout;

import app.dispatch.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import state.BaseSavedState;

public final class SavedState extends BaseSavedState
{
    public static final Parcelable.Creator<SavedState> CREATOR;
    public SparseArray childStates;
    
    static {
        CREATOR = new ParcelableCreator(9);
    }
    
    public SavedState(final Parcel parcel, final ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count has to be read before the key array, since the array is allocated to that size
        // before readIntArray fills it.
        final int size = parcel.readInt();
        final int[] keys = new int[size];
        parcel.readIntArray(keys);
        final Parcelable[] states = parcel.readParcelableArray(classLoader);
        this.childStates = new SparseArray(size);
        for (int i = 0; i < size; ++i) {
            // Keys and states are paired by position, so key i belongs to state i; append keeps
            // the order in which they were written.
            this.childStates.append(keys[i], states[i]);
        }
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);
        final SparseArray childStates = this.childStates;
        int size;
        if (childStates != null) {
            size = childStates.size();
        }
        else {
            size = 0;
        }
        parcel.writeInt(size);
        final int[] keys = new int[size];
        final Parcelable[] states = new Parcelable[size];
        for (int i = 0; i < size; ++i) {
            keys[i] = this.childStates.keyAt(i);
            // Each stored value must be a Parcelable, or this cast fails while the state is being
            // written.
            states[i] = (Parcelable)this.childStates.valueAt(i);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(states, flags);
    }

    public SavedState(final Parcelable parcelable) {
        super(parcelable);
    }
}
