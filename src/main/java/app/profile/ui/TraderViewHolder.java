/*
 * Wraps a row view for a RecyclerView adapter, adding no fields or behaviour.
 */
package app.profile.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TraderViewHolder extends RecyclerView.ViewHolder {
    public TraderViewHolder(View view) {
        super(view);
    }
}
