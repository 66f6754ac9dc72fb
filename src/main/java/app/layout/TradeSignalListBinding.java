/*
 * Looks up the views of the trade-signal list screen from an inflated root and stores them in
 * fourteen final fields. Each lookup except the root goes through required, so construction either
 * ends with every field non-null or throws on the first missing id. The fields are assigned in
 * declaration order, and a failure part way through leaves no usable binding.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xau.R;

/**
 * Views of fragment_trade_signal_list (the trade-signal list tab). typeFilter is the symbol
 * filter label, statusFilter the status filter label.
 */
public final class TradeSignalListBinding {
    public final LinearLayout rootView;
    public final TextView titleText;
    public final TextView typeFilter;
    public final TextView statusFilter;
    public final TextView subscribeButton;
    public final TextView addButton;
    public final View totalCountView;
    public final TextView resultCountText;
    public final TextView pageText;
    public final View progressBar;
    public final TextView errorText;
    public final View emptyView;
    public final View settingsButton;
    public final RecyclerView recyclerView;

    public TradeSignalListBinding(View root) {
        // The root must itself be a LinearLayout; any other view type throws ClassCastException
        // here, before any child is looked up.
        this.rootView = (LinearLayout) root;
        this.titleText = required(root, R.id.titleText);
        this.typeFilter = required(root, R.id.typeFilter);
        this.statusFilter = required(root, R.id.statusFilter);
        this.subscribeButton = required(root, R.id.subscribeButton);
        this.addButton = required(root, R.id.addButton);
        this.totalCountView = required(root, R.id.totalCountView);
        this.resultCountText = required(root, R.id.resultCountText);
        this.pageText = required(root, R.id.pageText);
        this.progressBar = required(root, R.id.progressBar);
        this.errorText = required(root, R.id.errorText);
        this.emptyView = required(root, R.id.emptyView);
        this.settingsButton = required(root, R.id.settingsButton);
        this.recyclerView = required(root, R.id.recyclerView);
    }

    /**
     * The cast to T is erased at runtime. A view whose class differs from the field's type
     * therefore fails with ClassCastException at the assignment in the constructor, not inside
     * this method.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T required(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // names the missing view.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }

    /**
     * Returns the root with its LinearLayout type kept, unlike a View-typed accessor.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
