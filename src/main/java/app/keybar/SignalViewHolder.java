package app.keybar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a signal item view. It adds no fields beyond those of RecyclerView.ViewHolder.
 */
public final class SignalViewHolder extends RecyclerView.ViewHolder {
    public SignalViewHolder(View view) {
        super(view);
    }
}
