/*
 * Lists KeyBarDetail cards in a RecyclerView, with item diffing handed to SignalDiffCallback. Each
 * new holder is inflated from item_key_bar_card and checked for eight required child views before
 * a KeyBarItemViewHolder is built. Binding then passes the item at the given position to that
 * holder, and taps on a card reach onItemClick.
 */
package app.keybar;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lorsanex.xau.R;

import internal.NullChecks;
import model.KeyBarDetail;

/**
 * 关键形态卡片列表的适配器。
 */
public final class KeyBarItemAdapter extends ListAdapter {
    /**
     * Shared by every holder this adapter creates. KeyBarListCallback also calls it directly to
     * open a detail.
     */
    public final KeyBarListFunction onItemClick;

    public KeyBarItemAdapter(KeyBarListFunction onItemClick) {
        super(new SignalDiffCallback(0));
        this.onItemClick = onItemClick;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeyBarItemViewHolder cardHolder = (KeyBarItemViewHolder) holder;
        // The item comes from the list last submitted; it must be non-null and a KeyBarDetail.
        Object barEntry = getCurrentList().get(position);
        Intrinsics.checkNotNull(barEntry);
        cardHolder.bind((KeyBarDetail) barEntry);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_key_bar_card, group, false);
        // 依次校验卡片中必需的子视图，缺失时记下其 ID
        int missingId = R.id.ivMark;
        if (ViewBindings.findChildViewById(view, R.id.ivMark) != null) {
            missingId = R.id.tvDirection;
            if (ViewBindings.findChildViewById(view, R.id.tvDirection) != null) {
                missingId = R.id.tvFromTime;
                if (ViewBindings.findChildViewById(view, R.id.tvFromTime) != null) {
                    missingId = R.id.tvPeriodName;
                    if (ViewBindings.findChildViewById(view, R.id.tvPeriodName) != null) {
                        missingId = R.id.tvPipText;
                        if (ViewBindings.findChildViewById(view, R.id.tvPipText) != null) {
                            missingId = R.id.tvPriceRange;
                            if (ViewBindings.findChildViewById(view, R.id.tvPriceRange) != null) {
                                missingId = R.id.tvSymbolName;
                                if (ViewBindings.findChildViewById(view, R.id.tvSymbolName) != null) {
                                    missingId = R.id.tvTypeName;
                                    if (ViewBindings.findChildViewById(view, R.id.tvTypeName) != null) {
                                        // The layout's root must be a LinearLayout, because the
                                        // holder takes one.
                                        LinearLayout layout = (LinearLayout) view;
                                        NullChecks.checkNotNullParameter("onItemClick", onItemClick);
                                        return new KeyBarItemViewHolder(layout, onItemClick);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
