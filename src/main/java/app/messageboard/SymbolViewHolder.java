/*
 * Holds one symbol chip row, looking up its tv_symbol text view once so every bind reuses it;
 * adapter links the row back to its SymbolFilterAdapter.
 */
package app.messageboard;

import android.view.View;
import android.widget.TextView;

import com.lorsanex.xau.R;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class SymbolViewHolder extends RecyclerView.ViewHolder {
    public final SymbolFilterAdapter adapter;
    public final TextView symbolText;

    public SymbolViewHolder(SymbolFilterAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View symbolView = view.findViewById(R.id.tv_symbol);
        // Throws if the inflated layout has no tv_symbol view.
        Intrinsics.checkNotNullExpressionValue(symbolView, "findViewById(...)");
        this.symbolText = (TextView) symbolView;
    }
}
