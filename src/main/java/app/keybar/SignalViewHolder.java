package app.keybar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a signal item view. It adds no fields beyond those of l1.
 */
public final class SignalViewHolder extends RecyclerView.ViewHolder {
    public SignalViewHolder(View view) {
        super(view);
    }
}
