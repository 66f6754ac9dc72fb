/*
 * RecyclerView adapter that shows one chip per trading symbol and highlights the chip whose text
 * equals selectedSymbol. Rows come from SymbolViewHolder over item_symbol_filter and are restyled
 * on every bind.
 */
package app.messageboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks.MultiClickListener;
import com.lorsanex.xau.R;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SymbolFilterAdapter extends RecyclerView.Adapter {
    public final SymbolFilterCallback listener;
    public String selectedSymbol = "";
    /**
     * Starts empty, so getItemCount is 0 and no rows appear until entries are added.
     */
    public final ArrayList symbols = new ArrayList(EmptyList.INSTANCE);

    public SymbolFilterAdapter(SymbolFilterCallback symbolFilterCallback) {
        this.listener = symbolFilterCallback;
    }

    @Override
    public final int getItemCount() {
        return this.symbols.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SymbolViewHolder symbolViewHolder = (SymbolViewHolder) holder;
        String str = (String) this.symbols.get(i);
        // areEqual accepts null on either side; only an exact string match gets the selected
        // style.
        boolean areEqual = Intrinsics.areEqual(str, this.selectedSymbol);
        View view = symbolViewHolder.itemView;
        Intrinsics.checkNotNullParameter(str, "symbol");
        TextView textView = symbolViewHolder.symbolText;
        textView.setText(str);
        // Each branch sets both color and background, so a recycled row never keeps the look of
        // its previous symbol.
        if (areEqual) {
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.primary_color));
            textView.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.bg_selected_symbol));
        } else {
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_secondary));
            textView.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.bg_unselected_symbol));
        }
        // A new listener replaces the old one on each bind, so a reused view carries the symbol it
        // now shows.
        view.setOnClickListener(new MultiClickListener(symbolViewHolder.adapter, 1, str));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout's sizing applies.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_symbol_filter, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new SymbolViewHolder(this, inflate);
    }
}
