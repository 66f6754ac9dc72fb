/*
 * Saved view state that adds one checked flag to the superclass state. The flag is written as an
 * int after the superclass data, so the parcel constructor must read it after super has consumed
 * that data.
 */
package app.button;

import app.dispatch.StateCreator;
import app.state.SavedStateBase;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckedState extends SavedStateBase {
    public static final Parcelable.Creator<CheckedState> CREATOR = new StateCreator(8);
    public boolean isChecked;

    public CheckedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        if (loader == null) {
            CheckedState.class.getClassLoader();
        }

        // Any stored value other than 1 reads back as unchecked.
        isChecked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(isChecked ? 1 : 0);
    }

    public CheckedState(Parcelable superState) {
        super(superState);
    }
}
