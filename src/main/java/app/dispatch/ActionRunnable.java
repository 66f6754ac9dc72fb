/*
 * Runs one deferred action chosen by a mode number, using a target object and an int value stored
 * at construction. Mode 0 passes the value to a layout update, and mode 1 walks a list of
 * callbacks. Mode 2 forwards the value to a RecyclerView's layout manager, and any other mode
 * delivers it to an optional result callback.
 */
package app.dispatch;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.events.IntCallback;

import app.recycler.w0_2;

import java.util.ArrayList;
import java.util.List;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run. The target must have the type that branch casts to, or run throws
     * ClassCastException.
     */
    public final int mode;
    public final Object target;
    public final int value;

    public ActionRunnable(int value, int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
        this.value = value;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                ((AuthResponse) this.target).updateLayout(this.value);
                return;
            case 1:
                ArrayList arrayList = (ArrayList) this.target;
                int size = arrayList.size();
                int index = 0;
                int state = this.value;
                // Only a state of 1 calls each element's method, in list order. Any other state
                // only calls getClass on each element.
                if (state != 1) {
                    while (index < size) {
                        ((androidx.emoji2.text.h_2) arrayList.get(index)).getClass();
                        index++;
                    }
                    return;
                }
                while (index < size) {
                    ((androidx.emoji2.text.h_2) arrayList.get(index)).a();
                    index++;
                }
                return;
            case 2:
                RecyclerView recyclerView = ((com.google.android.material.datepicker.l_2) this.target).d0;
                // When the RecyclerView's v flag is set, the value is dropped. Without a layout
                // manager, only an error is logged.
                if (!recyclerView.v) {
                    w0_2 layoutManager = recyclerView.m;
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                    } else {
                        layoutManager.u0(recyclerView, this.value);
                    }
                }
                return;
            default:
                IntCallback callback = (IntCallback) ((CallbackDispatcher) this.target).target;
                if (callback != null) {
                    callback.onResult(this.value);
                    return;
                }
                return;
        }
    }

    /**
     * Builds a mode 1 action over a copy of the list, so later changes to the caller's list do not
     * change which callbacks run.
     */
    public ActionRunnable(List list, int value, Throwable throwable) {
        this.mode = 1;
        com.bumptech.glide.d_2.e("initCallbacks cannot be null", list);
        this.target = new ArrayList(list);
        this.value = value;
    }
}
