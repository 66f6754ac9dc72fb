package app.profile.ui;

import android.view.View;

import app.recycler.l1;

/**
 * Adds nothing to its superclass; the row view is passed straight through.
 */
public final class TraderViewHolder extends l1 {
    public TraderViewHolder(View view) {
        super(view);
    }
}
