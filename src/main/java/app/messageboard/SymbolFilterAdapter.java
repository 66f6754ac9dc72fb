package app.messageboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks.MultiClickListener;
import com.lorsanex.xau.R;
import d5.EmptyList;
import app.recycler.l1;
import app.recycler.p0_2;
import p5.Intrinsics;

import java.util.ArrayList;

public final class SymbolFilterAdapter extends p0_2 {
    public final SymbolFilterCallback listener;
    public String selectedSymbol = "";
    public final ArrayList symbols = d5.h_2.b0(EmptyList.INSTANCE);

    public SymbolFilterAdapter(SymbolFilterCallback symbolFilterCallback) {
        this.listener = symbolFilterCallback;
    }

    @Override
    public final int a() {
        return this.symbols.size();
    }

    @Override
    public final void c(l1 holder, int i) {
        SymbolViewHolder symbolViewHolder = (SymbolViewHolder) holder;
        String str = (String) this.symbols.get(i);
        // Exactly the items equal to selectedSymbol get the selected colour and background. Both
        // branches set both properties, so a recycled view never keeps the previous item's look.
        boolean areEqual = Intrinsics.areEqual(str, this.selectedSymbol);
        View view = symbolViewHolder.a;
        Intrinsics.f("symbol", str);
        TextView textView = symbolViewHolder.symbolText;
        textView.setText(str);
        if (areEqual) {
            textView.setTextColor(a0.c_2.a(view.getContext(), R.color.primary_color));
            textView.setBackground(a0.b_2.b(view.getContext(), R.drawable.bg_selected_symbol));
        } else {
            textView.setTextColor(a0.c_2.a(view.getContext(), R.color.text_secondary));
            textView.setBackground(a0.b_2.b(view.getContext(), R.drawable.bg_unselected_symbol));
        }
        // A new listener is set on every bind and carries this item's symbol, so a recycled view
        // never reports an old one.
        view.setOnClickListener(new MultiClickListener(symbolViewHolder.adapter, 1, str));
    }

    @Override
    public final l1 d(ViewGroup viewGroup) {
        // attachToRoot is false, so the parent's layout params apply but the view is not added to
        // the parent here.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_symbol_filter, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new SymbolViewHolder(this, inflate);
    }
}
