package app.keybar;

import android.view.View;

import app.recycler.l1;

/**
 * Holder for a signal item view. It adds no fields beyond those of l1.
 */
public final class SignalViewHolder extends l1 {
    public SignalViewHolder(View view) {
        super(view);
    }
}
