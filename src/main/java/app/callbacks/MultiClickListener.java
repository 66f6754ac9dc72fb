/*
 * Click listener that uses its kind to pick one of two actions on two untyped captured objects.
 * Kind 0 reloads the demo activity's current URL into an AvatarView, and any other kind selects a
 * symbol in a SymbolFilterAdapter. The casts assume the caller passed the matching types, and a
 * mismatch throws ClassCastException on click.
 */
package app.callbacks;

import android.view.View;

import app.messageboard.SymbolFilterAdapter;

import com.lorsanex.xau.ui.common.AvatarView;
import com.lorsanex.xau.ui.common.AvatarViewDemoActivity;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiClickListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                AvatarView avatarView = (AvatarView) first;
                AvatarViewDemoActivity activity = (AvatarViewDemoActivity) second;
                // Reads the URL at the activity's current index, the same index that
                // AvatarCycleClickListener advances.
                avatarView.loadAvatar((String) activity.urls.get(activity.index), true);
                break;
            default:
                SymbolFilterAdapter adapter = (SymbolFilterAdapter) first;
                String symbol = (String) second;
                // The selection is stored before notifyDataSetChanged() and the listener run, so both see
                // the new symbol.
                adapter.selectedSymbol = symbol;
                adapter.notifyDataSetChanged();
                // The listener receives the same symbol that was just stored as the selection.
                adapter.listener.invoke(symbol);
                break;
        }
    }
}
