/*
 * Holds the views of one key bar card, found once in the constructor. Each bind refills them from
 * a KeyBarDetail and sets a click listener for that bar.
 */
package app.keybar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xau.R;

import kotlin.jvm.functions.Function1;
import model.KeyBarDetail;

/**
 * 关键形态条目的 ViewHolder。
 */
public final class KeyBarItemViewHolder extends RecyclerView.ViewHolder {
    public final Function1 onItemClick;
    public final ImageView markView;
    public final TextView directionText;
    public final TextView fromTimeText;
    public final TextView periodText;
    public final TextView pipText;
    public final TextView priceRangeText;
    public final TextView symbolText;
    public final TextView typeText;

    /**
     * The card of item_key_bar_card; a tap passes the bar's id to onItemClick.
     */
    public KeyBarItemViewHolder(LinearLayout view, Function1 onItemClick) {
        super(view);
        this.onItemClick = onItemClick;
        this.markView = view.findViewById(R.id.ivMark);
        this.directionText = view.findViewById(R.id.tvDirection);
        this.fromTimeText = view.findViewById(R.id.tvFromTime);
        this.periodText = view.findViewById(R.id.tvPeriodName);
        this.pipText = view.findViewById(R.id.tvPipText);
        this.priceRangeText = view.findViewById(R.id.tvPriceRange);
        this.symbolText = view.findViewById(R.id.tvSymbolName);
        this.typeText = view.findViewById(R.id.tvTypeName);
    }

    /**
     * Every view and the listener are set on each call, so a reused holder keeps nothing from its
     * previous bar.
     */
    public final void bind(KeyBarDetail bar) {
        symbolText.setText(bar.symbolName);
        typeText.setText(bar.typeName);
        periodText.setText(bar.periodName);
        fromTimeText.setText(bar.fromTime);
        priceRangeText.setText(bar.priceRange);
        pipText.setText(bar.pipText);
        directionText.setText(bar.direction);
        // Only a direction equal to 看涨 gets keybar_up; any other value, including null, gets
        // keybar_down.
        boolean up = "看涨".equals(bar.direction);
        directionText.setTextColor(itemView.getResources().getColor(up ? R.color.keybar_up : R.color.keybar_down));
        // The star shows the user's own mark.
        markView.setVisibility(bar.marked ? View.VISIBLE : View.INVISIBLE);
        itemView.setOnClickListener(v -> {
            // Bars without an id ignore taps. The lambda captures this bar, so a later bind
            // replaces the target.
            if (bar.id != null) {
                onItemClick.invoke(bar.id);
            }
        });
    }
}
