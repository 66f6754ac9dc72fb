package app.keybar;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import model.KeyBarDetail;

/**
 * Item comparison for the signal list's diffing. Kind selects the branch used by both a and b.
 * (areItemsTheSame and areContentsTheSame): 0 the key bars (same id, same fields), 1 the trade
 * signals (the items' own equals).
 */
public final class SignalDiffCallback extends DiffUtil.ItemCallback {
    public final int kind;

    public SignalDiffCallback(int i) {
        this.kind = i;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                return Objects.equals(((KeyBarDetail) oldItem).id, ((KeyBarDetail) newItem).id);
            default:
                return oldItem.equals(newItem);
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                return oldItem.equals(newItem);
            default:
                return oldItem.equals(newItem);
        }
    }
}
