package app.keybar;

import android.view.View;

import recycler.ItemHolder;

/**
 * 关键形态条目的 ViewHolder。
 */
public final class KeyBarItemViewHolder extends ItemHolder {
    /**
     * Adds no fields of its own. The view goes straight to ItemHolder.
     */
    public KeyBarItemViewHolder(View view) {
        super(view);
    }
}
